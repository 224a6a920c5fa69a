/*
 * Token callback for EtcRechargeFragment.initViews. With a token, it queries the current month
 * from offset 0 using the literal card value "null" and records both values on the fragment for
 * later refreshes. An empty token or a failed request closes the loading dialog, and an empty
 * token also opens the relogin dialog.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.DateUtils;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class RechargeInitCallback implements HttpUtils.TokenCallback {
    final EtcRechargeFragment owner;

    RechargeInitCallback(EtcRechargeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenReceived(String token) {
        if (TextUtils.isEmpty(token)) {
            owner.loadingDialog.dismiss();
            // 执行重新登录操作
            LoginHelper.showReloginDialog(owner.getActivity());
        } else {
            owner.cardNo = "null";
            owner.queryDate = DateUtils.currentMonth();
            owner.queryRecharge(token, "null", DateUtils.currentMonth(),
                    0);
        }
    }

    @Override
    public void onTokenFailed() {
        owner.loadingDialog.dismiss();
    }
}
