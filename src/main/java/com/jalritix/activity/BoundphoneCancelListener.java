/*
 * Cancel callback tied to a BoundphoneActivity dialog; when the dialog is cancelled it runs no
 * code, so the activity stays open unchanged.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class BoundphoneCancelListener implements DialogInterface.OnCancelListener {
    final BoundphoneActivity activity;

    BoundphoneCancelListener(BoundphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {}
}
