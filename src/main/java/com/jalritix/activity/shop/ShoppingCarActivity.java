/*
 * Shopping cart screen: a list backed by the cart adapter, a select-all box, total and settle
 * labels, and a back button. The adapter, total view and settle view are package-private because
 * the select-all and cart-change listeners read and write them directly.
 */
package com.jalritix.activity.shop;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;
import com.jalritix.adapter.ShoppingCartAdapter;

public class ShoppingCarActivity extends BaseActivity {
    private ListView listView;
    ShoppingCartAdapter cartAdapter;
    private CheckBox checkAllBox;
    TextView totalView;
    TextView settleView;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcar);
        listView = (ListView) findViewById(R.id.listview);
        cartAdapter = new ShoppingCartAdapter(this);
        listView.setAdapter(cartAdapter);
        checkAllBox = (CheckBox) findViewById(R.id.cb_checkAll);
        totalView = (TextView) findViewById(R.id.tv_total);
        settleView = (TextView) findViewById(R.id.tv_jiesuan);
        backButton = (ImageButton) findViewById(R.id.imb_bill_back);
        // Listeners are attached only after the adapter and all views are assigned, since their
        // callbacks read cartAdapter, totalView and settleView and would fail on null otherwise.
        backButton.setOnClickListener(new CloseClickListener(this));
        checkAllBox.setOnCheckedChangeListener(new CheckAllListener(this));
        cartAdapter.setOnCartChangeListener(new CartChangeListener(this));

    }


}
