/*
 * Click handler for the add button of the shipping address list; it starts the add-address form
 * from the list activity it holds.
 */
package com.jalritix.activity.shop;

import android.content.Intent;
import android.view.View;

class AddAddressClickListener implements View.OnClickListener {
    final ShippingAddressActivity activity;

    AddAddressClickListener(ShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent names only the target class and carries no extras.
        Intent intent = new Intent(activity, AddAddressActivity.class);
        activity.startActivity(intent);
    }
}
