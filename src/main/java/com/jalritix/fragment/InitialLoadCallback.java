/*
 * Token callback for the first bill load started by initViews. With a token it stores the account
 * as the string "null" and the current month, then requests page 0. An empty token or a failed
 * token request closes the progress dialog, and an empty token also asks the user to log in again.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.DateUtils;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class InitialLoadCallback implements HttpUtils.TokenCallback {
    final HighwayBillFragment fragment;

    InitialLoadCallback(HighwayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            this.fragment.progressDialog.dismiss();
            LoginHelper.showReloginDialog(this.fragment.getActivity());
            return;
        }
        this.fragment.accountNumber = "null";
        this.fragment.queryMonth = DateUtils.currentMonth();
        this.fragment.requestBills(token, "null", DateUtils.currentMonth(), 0);
    }

    @Override
    public void onTokenFailed() {
        this.fragment.progressDialog.dismiss();
    }
}
