/*
 * Token callback for EtcRechargeFragment.query. With a usable token, it records the chosen card
 * number and month on the fragment and queries from offset 0. Otherwise it closes the loading
 * dialog.
 */
package com.jalritix.fragment;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class FetchDataCallback implements HttpUtils.TokenCallback {
    final EtcRechargeFragment owner;

    final String cardNo;
    final String queryDate;

    FetchDataCallback(EtcRechargeFragment owner, String cardNo,String queryDate) {
        this.owner = owner;

        this.cardNo = cardNo;
        this.queryDate = queryDate;
    }

    @Override
    public void onTokenReceived(String token) {
        // An empty or null token is treated as an expired login, so the dialog is closed and the
        // relogin dialog is shown.
        if (TextUtils.isEmpty(token)) {
            owner.loadingDialog.dismiss();
            // 执行重新登录操作
            LoginHelper.showReloginDialog(owner.getActivity());
        } else {
            // These are stored before querying so that a later pull-to-refresh through
            // RefreshCallback repeats this card and month.
            owner.cardNo = cardNo;
            owner.queryDate  =queryDate;
            // token请求成功之后 请求充值记录
            owner.queryRecharge(token, cardNo, queryDate, 0);
        }
    }

    @Override
    public void onTokenFailed() {
        owner.loadingDialog.dismiss();
    }
}
