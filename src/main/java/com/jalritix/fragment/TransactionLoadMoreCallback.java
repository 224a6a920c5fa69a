/*
 * Load-more step for CarEPayTransactionFragment. A token runs that fragment's queryBills with its
 * stored range and pageOffset, which this class leaves unchanged. An empty token or a token
 * failure clears loadingMore so another load can start, and an empty token also shows the relogin
 * dialog.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class TransactionLoadMoreCallback implements HttpUtils.TokenCallback {
    final CarEPayTransactionFragment owner;

    TransactionLoadMoreCallback(CarEPayTransactionFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(owner.getActivity());
            owner.loadingMore = false;
        } else {
            owner.queryBills(token, owner.startTime, owner.endTime, owner.pageOffset);
        }
    }

    @Override
    public void onTokenFailed() {
        owner.loadingMore = false;
    }
}
