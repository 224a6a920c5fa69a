/*
 * Receives the token requested by ChangePasswordDialogListener and stores it in the activity's
 * request parameters, even when it is empty.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class ChangePasswordTokenListener implements HttpUtils.TokenCallback {
	final ChangePasswordDialogListener listener;
	
	ChangePasswordTokenListener(ChangePasswordDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onTokenReceived(String result) {
		listener.activity.requestParams.put("token", result);
		// A null or empty token shows the relogin dialog and closes the screen; any other value
		// calls logout on the activity.
		if (TextUtils.isEmpty(result)) {
			LoginHelper.showReloginDialog(listener.activity);
			listener.activity.finish();
		} else {
			// 注销登录
			listener.activity.logout();
		}
	}

	/**
	 * Token failures are ignored.
	 */
	@Override
	public void onTokenFailed() {
		
	}

}
