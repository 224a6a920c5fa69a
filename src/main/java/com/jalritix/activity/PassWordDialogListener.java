/*
 * Dialog button handler that opens BindETCActivity and finishes PassWordActivity, so going back
 * from the binding screen does not return here.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PassWordDialogListener implements DialogInterface.OnClickListener {
    final PassWordActivity activity;
    PassWordDialogListener(PassWordActivity activity) {
        this.activity=activity;
    }

    public void onClick(DialogInterface dialog, int which) {
		// 跳转至绑定设备页面
		Intent intent = new Intent(activity, BindETCActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
