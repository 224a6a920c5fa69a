/*
 * Shows one detail record whose id comes from the launching Intent's "id" extra. onCreate inflates
 * the layout, binds the title, time, content and image views, and starts a DetailsFetchThread only
 * when NetworkUtil reports a connection; otherwise it shows a toast. The thread, the
 * DetailsHandler and the close listener all receive this activity, so fetched data can reach the
 * shared view fields and paramMap.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalritix.http.NetworkUtil;
import com.jalritix.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class DetialsActivity extends BaseActivity {

    private ImageButton backButton;
    TextView titleView;
    TextView timeView;
    TextView contentView;
    ImageView imageView;
    /**
     * Package-visible so the fetch thread or handler can reach it through the activity reference;
     * nothing in this class writes to it.
     */
    Map<String, String> paramMap = new HashMap<>();
    Handler handler = new DetailsHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detials);
        Intent intent = getIntent();
        // Can be null if the caller set no "id" extra; the value is passed to the fetch thread
        // unchanged.
        String id = intent.getStringExtra("id");
        initViews();
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            loadDetails(id);
        } else {
            LoginHelper.showToast(this, "网络无连接!");
        }
    }

    private void loadDetails(String id) {
        new DetailsFetchThread(this, id).start();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.imb_bill_back);
        backButton.setOnClickListener(new DetailsCloseListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        imageView = (ImageView) findViewById(R.id.iv_img);
    }
}
