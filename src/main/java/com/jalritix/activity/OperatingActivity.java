/*
 * Shows a menu of three image buttons that all use this activity as their click listener. onClick
 * dispatches on the view id: one closes the screen, one opens OIPayActivity and one opens
 * OIQuanActivity, the last two with a forward slide. The activity adds itself to ActivityCollector
 * in onCreate and removes itself in onDestroy.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.jalritix.util.ActivityCollector;

/**
 * @描述 : 操作说明
 */
public class OperatingActivity extends BaseActivity implements  View.OnClickListener{
    private ImageButton backButton;
    private ImageButton payButton;
    private ImageButton quanButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // This must come before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_operating);
        backButton= (ImageButton) findViewById(R.id.imb_set_back);
        payButton= (ImageButton) findViewById(R.id.imb_ope_pay);
        quanButton= (ImageButton) findViewById(R.id.imb_ope_quan);
        backButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        quanButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Any id not listed below falls through and does nothing.
        switch (v.getId()){
            case R.id.imb_set_back:
                // Closing uses the default transition, unlike the back key on the two pager
                // screens.
                finish();
                break;
            case R.id.imb_ope_pay:
                startActivity(new Intent(OperatingActivity.this, OIPayActivity.class));
                // overridePendingTransition applies to the startActivity call just before it, so
                // the two must stay together.
                overridePendingTransition(R.anim.next_in,R.anim.next_out);
                break;
            case R.id.imb_ope_quan:
                startActivity(new Intent(OperatingActivity.this, OIQuanActivity.class));
                overridePendingTransition(R.anim.next_in,R.anim.next_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
