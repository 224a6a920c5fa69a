/*
 * Token callback for the scroll-triggered next page. It requests bills with the fragment's stored
 * account and month and the offset that onScroll has already advanced. Both failure paths clear
 * the loading flag so scrolling can trigger another attempt. It does not touch the progress
 * dialog, which load-more never shows.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class LoadMoreCallback implements HttpUtils.TokenCallback {
    final HighwayBillFragment fragment;

    LoadMoreCallback(HighwayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(this.fragment.getActivity());
            this.fragment.loading = false;
            return;
        }
        this.fragment.requestBills(token, this.fragment.accountNumber, this.fragment.queryMonth, this.fragment.offset);
    }

    @Override
    public void onTokenFailed() {
        this.fragment.loading = false;
    }
}
