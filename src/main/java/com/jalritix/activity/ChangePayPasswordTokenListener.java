/*
 * Receives a token for the change-pay-password request, stores it in the request parameters and,
 * when it is non-empty, sends the change request.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class ChangePayPasswordTokenListener implements HttpUtils.TokenCallback {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordTokenListener(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTokenReceived(String result) {
		activity.requestParams.put("token", result);
		// A null or empty token shows the relogin dialog and closes the screen instead.
		if (TextUtils.isEmpty(result)) {
			LoginHelper.showReloginDialog(activity);
			activity.finish();
		} else {
			activity.requestChangePayPassword();
		}
	}

	@Override
	public void onTokenFailed() {
	}

}
