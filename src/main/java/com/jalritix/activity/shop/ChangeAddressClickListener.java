/*
 * Edit-button handler for a shipping address row; it opens the edit-address screen through the
 * context that the row's adapter holds.
 */
package com.jalritix.activity.shop;

import android.content.Intent;
import android.view.View;

class ChangeAddressClickListener implements View.OnClickListener {
    final ShippingAddressAdapter adapter;

    ChangeAddressClickListener(ShippingAddressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The intent has no extras, so the opened screen is not told which row was tapped.
        Intent changeIntent = new Intent(adapter.context, ChangeReiciveAddress.class);
        adapter.context.startActivity(changeIntent);
    }

}
