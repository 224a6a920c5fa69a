/*
 * Order confirmation screen: it inflates its layout and turns the address row into a link to the
 * shipping address list, through a listener that holds this activity.
 */
package com.jalritix.activity.shop;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;

/**
 * 订单确认界面
 */
public class OrderSureActivity extends BaseActivity {
    private LinearLayout addressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordersure);


        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        addressLayout.setOnClickListener(new OrderAddressClickListener(this));
    }

}
