/*
 * Submit-button handler for the change-pay-password screen: it blocks the system keyboard on the
 * pay-password field and hides the custom keyboard if it is showing. No request is sent from here.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.SecureKeyboard;

class ChangePayPasswordSubmitListener implements View.OnClickListener {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordSubmitListener(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 禁止弹出系统键盘
		SecureKeyboard.disableSystemKeyboard(activity, activity.payPasswordInput);
		if (activity.keyboard != null) {// 隐藏键盘
			if (activity.keyboard.isShowing()) {
				activity.keyboard.hide();
			}
		}
	}

}
