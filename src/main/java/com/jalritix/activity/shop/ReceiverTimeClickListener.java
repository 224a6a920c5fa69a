/*
 * Opens the receive-time dialog on the add-address form, passing the activity as context and a
 * dialog listener that holds this click listener.
 */
package com.jalritix.activity.shop;

import android.view.View;

import com.jalritix.dialog.ReceiveTimeDialog;

class ReceiverTimeClickListener implements View.OnClickListener {
    final AddAddressActivity activity;

    ReceiverTimeClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ReceiveTimeDialog(activity, new ReceiverTimeDialogListener(this));
    }
}
