/*
 * Forwards a click on the dialog's cancel view to the Builder's negativeListener with
 * BUTTON_NEGATIVE, passing the built dialog as the DialogInterface.
 */
package com.jalritix.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击取消按钮后触发的方法
 */
class NegativeButtonListener implements View.OnClickListener {
	final CustomDialog.Builder builder;
	final CustomDialog dialog;

	NegativeButtonListener(CustomDialog.Builder b, CustomDialog d) {
		builder = b;
		dialog = d;
	}

	@Override
	public void onClick(View paramView) {
		builder.negativeListener.onClick(dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}

}
