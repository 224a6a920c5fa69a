/*
 * Dialog button handler: a click on any button closes the same dialog that reported it, whatever
 * the button id.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FindPasswordActivity activity;

    DismissDialogListener(FindPasswordActivity findPasswordActivity) {
        activity = findPasswordActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
