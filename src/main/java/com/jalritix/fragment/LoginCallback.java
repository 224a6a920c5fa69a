/*
 * Continues a bill query once a token request finishes. An empty token shows the relogin dialog,
 * and a valid token queries bills from an open start up to the current month. Both failure paths,
 * an empty token and onTokenFailed, dismiss the fragment's loading dialog.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.DateUtils;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class LoginCallback implements HttpUtils.TokenCallback {
	final CarEPayTransactionFragment owner;

	LoginCallback(CarEPayTransactionFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onTokenReceived(String token) {
		if (TextUtils.isEmpty(token)) {
			LoginHelper.showReloginDialog(owner.getActivity());
			owner.loadingDialog.dismiss();
		} else {
			owner.startTime = "null";// 起始时间赋值为null,结束时间赋值为"当前月份"
			owner.endTime = DateUtils.currentMonth();
			owner.queryBills(token, "null", DateUtils.currentMonth(), 0);// 起始时间传null,结束时间为当前月份
		}
	}

	@Override
	public void onTokenFailed() {
		owner.loadingDialog.dismiss();
	}
}
