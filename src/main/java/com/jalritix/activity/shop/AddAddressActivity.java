/*
 * Form screen for a new address: it inflates its layout and makes the receive-time and province
 * text views open their dialogs, each through a listener that holds this activity.
 */
package com.jalritix.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;

public class AddAddressActivity extends BaseActivity {
    private TextView receiveTimeView;
    private TextView provinceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);

        receiveTimeView = (TextView) findViewById(R.id.tv_recivertime);
        // The listener passes this activity on as the context of the dialog it creates.
        receiveTimeView.setOnClickListener(new ReceiverTimeClickListener(this));

        provinceView = (TextView) findViewById(R.id.tv_province);
        provinceView.setOnClickListener(new ProvinceClickListener(this));

    }

}
