/*
 * Finishes a bill query for CarEPayTransactionFragment once a token request returns. It uses the
 * two values captured when the request started.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class PayInputCallback implements HttpUtils.TokenCallback {
    final CarEPayTransactionFragment owner;
    final String savedValue;
    final String savedExtra;

    PayInputCallback(CarEPayTransactionFragment owner, String savedValue, String savedExtra) {
        this.owner = owner;
        this.savedValue = savedValue;
        this.savedExtra = savedExtra;
    }

    @Override
    public void onTokenReceived(String token) {
        // An empty token closes the loading dialog and asks the user to log in again. Otherwise
        // the captured values become startTime and endTime, pageOffset resets to 0, and the first
        // page is queried.
        if (TextUtils.isEmpty(token)) {
            owner.loadingDialog.dismiss();
            LoginHelper.showReloginDialog(owner.getActivity());
        } else {
            owner.startTime = savedValue;
            owner.endTime = savedExtra;
            owner.pageOffset = 0;
            owner.queryBills(token, savedValue, savedExtra, 0);
        }
    }

    @Override
    public void onTokenFailed() {
        // Only the dialog is closed; no query runs.
        owner.loadingDialog.dismiss();
    }
}
