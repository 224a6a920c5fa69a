/*
 * Dialog button handler that dismisses the dialog and calls restartPreviewAfterDelay on
 * CaptureActivity with a delay of zero.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class CaptureRetryListener implements DialogInterface.OnClickListener {
    final CaptureActivity activity;

    CaptureRetryListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        this.activity.restartPreviewAfterDelay(0L);
    }
}
