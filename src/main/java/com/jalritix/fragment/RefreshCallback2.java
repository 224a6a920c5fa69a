/*
 * Token callback for pull-to-refresh. It resets the offset to 0 and reloads the first page with
 * the stored account and month, which replaces the list. An empty token asks the user to log in
 * again, and a failed token request is ignored.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class RefreshCallback2 implements HttpUtils.TokenCallback {
    final HighwayBillFragment fragment;

    RefreshCallback2(HighwayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(this.fragment.getActivity());
            return;
        }
        this.fragment.offset = 0;
        this.fragment.requestBills(token, this.fragment.accountNumber, this.fragment.queryMonth, 0);
    }

    @Override
    public void onTokenFailed() {
    }
}
