/*
 * Token callback for NewBillActivity. An empty token closes the loading dialog and asks the user
 * to log in again, a usable token starts queryBillTotal, and a failed fetch only closes the
 * dialog.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class NewBillCallback implements HttpUtils.TokenCallback {
    final NewBillActivity activity;
    NewBillCallback(NewBillActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onTokenReceived(String token) {
		if (TextUtils.isEmpty(token)) {
            activity.loadingDialog.dismiss();
			LoginHelper.showReloginDialog(activity);
		} else {
			activity.queryBillTotal(token);
		}
	}
	@Override
	public void onTokenFailed() {
        activity.loadingDialog.dismiss();
	}
}
