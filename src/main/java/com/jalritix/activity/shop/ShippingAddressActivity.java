/*
 * Shipping address list screen: a list view backed by the address adapter, and an add button that
 * opens the add-address form.
 */
package com.jalritix.activity.shop;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;

/**
 * 收货地址管理界面
 */
public class ShippingAddressActivity extends BaseActivity {
    private ListView listView;
    private Button addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shippingaddress);

        listView = (ListView) findViewById(R.id.listview);
        // The adapter gets this activity as its context, which the row edit buttons use to start
        // the edit screen.
        listView.setAdapter(new ShippingAddressAdapter(this));

        addButton = (Button) findViewById(R.id.bt_addaddress);
        addButton.setOnClickListener(new AddAddressClickListener(this));

    }

}
