/*
 * Shows the edit-address layout and nothing more; it is opened from the edit button of each
 * shipping address row.
 */
package com.jalritix.activity.shop;

import android.os.Bundle;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;

/**
 * 修改收货地址(区别添加地址)
 */
public class ChangeReiciveAddress extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changereciviveaddress);
    }
}
