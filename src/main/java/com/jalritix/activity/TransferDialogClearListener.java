/*
 * Empties the activity's p_paypwd text field when a dialog button bound to this handler is
 * pressed, whichever button it is.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class TransferDialogClearListener implements DialogInterface.OnClickListener {
    final ZhuanzhangActivity activity;

    TransferDialogClearListener(ZhuanzhangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.p_paypwd.setText("");
    }
}
