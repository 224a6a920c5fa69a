/*
 * Forwards a click on the dialog's confirm view to the Builder's positiveListener with
 * BUTTON_POSITIVE, passing the built dialog as the DialogInterface.
 */
package com.jalritix.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击确定按钮后触发的方法
 */
class PositiveButtonListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	PositiveButtonListener(CustomDialog.Builder b, CustomDialog d) {
		builder = b;
		dialog = d;
	}

	@Override
	public void onClick(View paramView) {
		builder.positiveListener.onClick(dialog,
				DialogInterface.BUTTON_POSITIVE);
	}
}
