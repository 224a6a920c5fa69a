/*
 * Dialog button handler on the change-password screen: only when the activity's loggedIn flag is
 * set does it request a token, whose reply goes to ChangePasswordTokenListener.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

import com.jalritix.util.HttpUtils;

class ChangePasswordDialogListener implements DialogInterface.OnClickListener {
	final ChangePasswordActivity activity;
	
	ChangePasswordDialogListener(ChangePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.loggedIn) {
			HttpUtils.requestToken(activity, new ChangePasswordTokenListener(this));
		}
	}

}
