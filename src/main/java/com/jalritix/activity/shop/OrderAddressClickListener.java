/*
 * Opens the shipping address list when the address area of the order confirmation screen is
 * clicked, using that activity as the intent's context.
 */
package com.jalritix.activity.shop;

import android.content.Intent;
import android.view.View;

class OrderAddressClickListener implements View.OnClickListener {
    final OrderSureActivity activity;

    OrderAddressClickListener(OrderSureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        activity.startActivity(intent);
    }
}
