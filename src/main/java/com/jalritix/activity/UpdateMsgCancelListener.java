/*
 * Cancel listener for an UpdateMsgActivity dialog: its body is empty, so cancelling only closes
 * the dialog and the activity stays open.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class UpdateMsgCancelListener implements DialogInterface.OnCancelListener {
    final UpdateMsgActivity activity;

    UpdateMsgCancelListener(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
