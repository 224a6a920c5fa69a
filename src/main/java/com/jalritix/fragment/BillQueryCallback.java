/*
 * Receives the token for a user-started bill query and turns it into the first page request for
 * the chosen account and month. The account and month are copied onto the fragment and the offset
 * reset to 0, so later refreshes and load-more requests reuse the same filter. An empty token
 * closes the progress dialog and asks the user to log in again.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class BillQueryCallback implements HttpUtils.TokenCallback {
    final String accountNumber;
    final HighwayBillFragment fragment;
    final String queryMonth;

    BillQueryCallback(HighwayBillFragment fragment, String accountNumber, String queryMonth) {
        this.fragment = fragment;
        this.accountNumber = accountNumber;
        this.queryMonth = queryMonth;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            this.fragment.progressDialog.dismiss();
            LoginHelper.showReloginDialog(this.fragment.getActivity());
            return;
        }
        this.fragment.accountNumber = this.accountNumber;
        this.fragment.queryMonth = this.queryMonth;
        this.fragment.offset = 0;
        this.fragment.requestBills(token, this.accountNumber, this.queryMonth, 0);
    }

    @Override
    public void onTokenFailed() {
        this.fragment.progressDialog.dismiss();
    }
}
