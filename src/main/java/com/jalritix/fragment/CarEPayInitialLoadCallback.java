/*
 * Answers the token request for the fragment's first bill load: an empty token shows the relogin
 * dialog, otherwise bills are queried up to the current month.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.DateUtils;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class CarEPayInitialLoadCallback implements HttpUtils.TokenCallback {
    final CarEPayFragment owner;

    CarEPayInitialLoadCallback(CarEPayFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(owner.getActivity());
            owner.loadingDialog.dismiss();
        } else {
            // The text "null", not Java null, is stored and sent as the start time.
            owner.startTime = "null";
            owner.endTime = DateUtils.currentMonth();
            owner.queryBills(token, "null", DateUtils.currentMonth(), 0);
        }
    }

    @Override
    public void onTokenFailed() {
        owner.loadingDialog.dismiss();
    }
}
