/*
 * Gives a dialog button a handler that does nothing at all; neither the dialog nor the held
 * activity is touched.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class LogDetailDialogListener implements DialogInterface.OnClickListener {
    final ZZlogDetailActivity activity;

    LogDetailDialogListener(ZZlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No-op: just dismiss
    }
}
