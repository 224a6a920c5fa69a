/*
 * Acts on a result dialog button by the action fixed at construction: 1 opens ZZlogActivity and 2
 * opens SetpaypasswordActivity, each finishing the transfer screen. Any other value does nothing.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class TransferResultDialogListener implements DialogInterface.OnClickListener {
    final ZhuanzhangActivity activity;
    final int action;

    TransferResultDialogListener(ZhuanzhangActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored; only the stored action decides.
        if (action == 1) {
            Intent intent = new Intent(activity, ZZlogActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (action == 2) {
            Intent intent3 = new Intent(activity, SetpaypasswordActivity.class);
            activity.startActivity(intent3);
            activity.finish();
        }
    }
}
