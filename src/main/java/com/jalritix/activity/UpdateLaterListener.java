/*
 * Button handler for the update dialog's later choice that takes no action when clicked.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateLaterListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
