/*
 * Opens the province dialog on the add-address form, passing the activity as context and a dialog
 * listener that holds this click listener.
 */
package com.jalritix.activity.shop;

import android.view.View;

import com.jalritix.dialog.ProvinceDialog;

class ProvinceClickListener implements View.OnClickListener {
    final AddAddressActivity activity;

    ProvinceClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ProvinceDialog(activity, new ProvinceDialogListener(this));
    }
}
