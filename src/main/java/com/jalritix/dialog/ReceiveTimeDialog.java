/*
 * Shows at once a light-themed AlertDialog listing the R.array.recive_time strings. A tap passes
 * the item index to the caller's listener, and the negative button closes the dialog without a
 * callback.
 */
package com.jalritix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalritix.activity.R;

public class ReceiveTimeDialog {
	private AlertDialog dialog;

	public ReceiveTimeDialog(Context context, android.content.DialogInterface.OnClickListener onClickListener) {
		dialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("收货时间")
				.setItems(R.array.recive_time, onClickListener)
				.setNegativeButton("取消", new NoOpClickListener(this))
				.create();
		dialog.show();
	}

}
