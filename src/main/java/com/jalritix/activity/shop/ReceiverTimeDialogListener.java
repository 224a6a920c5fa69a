/*
 * Receives button clicks from the receive-time dialog and keeps the click listener that created
 * it, which reaches the add-address activity; its onClick takes no action.
 */
package com.jalritix.activity.shop;

import android.content.DialogInterface;

class ReceiverTimeDialogListener implements DialogInterface.OnClickListener {
    final ReceiverTimeClickListener clickListener;

    ReceiverTimeDialogListener(ReceiverTimeClickListener receivertimeclicklistener) {
        clickListener = receivertimeclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
