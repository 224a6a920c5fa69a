/*
 * Finishes CarEPayFragment.loadRecords once a token is available. It copies the requested range
 * into the fragment, resets pageOffset to 0 and queries the first page. An empty token shows the
 * relogin dialog and dismisses the loading dialog; a token failure only dismisses it.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class QueryTokenCallback implements HttpUtils.TokenCallback {
    final CarEPayFragment owner;
    final String startTime;
    final String endTime;

    QueryTokenCallback(CarEPayFragment fragment, String start, String end) {
        owner = fragment;
        startTime = start;
        endTime = end;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(owner.getActivity());
            owner.loadingDialog.dismiss();
        } else {
            owner.startTime = startTime;
            owner.endTime = endTime;
            owner.pageOffset = 0;
            owner.queryBills(token, startTime, endTime, 0);
        }
    }

    @Override
    public void onTokenFailed() {
        owner.loadingDialog.dismiss();
    }
}
