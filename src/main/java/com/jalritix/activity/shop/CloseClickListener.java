/*
 * Closes the shopping cart screen when its back button is clicked, by finishing the activity it
 * holds.
 */
package com.jalritix.activity.shop;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShoppingCarActivity activity;

    CloseClickListener(ShoppingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
