/*
 * Confirm button handler for the update dialog: it opens NotificationUpdateActivity and then calls
 * setEnabled(true) on the activity's app field.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateConfirmListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(activity, NotificationUpdateActivity.class);
        activity.startActivity(i);
        activity.app.setEnabled(true);
    }
}
