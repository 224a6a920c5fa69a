/*
 * Token callback for pull-to-refresh on EtcRechargeFragment. It resets pageOffset to 0 so
 * showRecharges replaces the list, then repeats the last query with the stored card number and
 * month.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class RefreshCallback implements HttpUtils.TokenCallback {
    final EtcRechargeFragment owner;

    RefreshCallback(EtcRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String token) {
        // No dialog is dismissed on this path because onRefresh does not show one.
        if (TextUtils.isEmpty(token)) {
            // 执行重新登录操作
            LoginHelper.showReloginDialog(owner.getActivity());
        } else {
            owner.pageOffset = 0;

            owner.queryRecharge(token, owner.cardNo,
                    owner.queryDate, owner.pageOffset);
        }
    }

    @Override
    public void onTokenFailed() {

    }
}
