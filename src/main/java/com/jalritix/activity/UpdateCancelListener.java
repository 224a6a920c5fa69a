/*
 * Cancel handler for the update dialog that takes no action, leaving the main screen's state as it
 * was.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    UpdateCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
