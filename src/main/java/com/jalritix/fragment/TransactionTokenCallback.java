/*
 * Reloads CarEPayTransactionFragment from its first page once a token arrives, resetting
 * pageOffset to 0 before queryBills runs with the stored range. An empty token shows the relogin
 * dialog, and a token failure shows a network-failure toast. Neither path changes loadingMore.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class TransactionTokenCallback implements HttpUtils.TokenCallback {
    final CarEPayTransactionFragment owner;

    TransactionTokenCallback(CarEPayTransactionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(owner.getActivity());
        } else {
            owner.pageOffset = 0;
            owner.queryBills(token, owner.startTime, owner.endTime, owner.pageOffset);
        }
    }

    @Override
    public void onTokenFailed() {
        LoginHelper.showToast(owner.getActivity(), "联网失败");
    }
}
