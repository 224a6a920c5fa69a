/*
 * Continues the ETC card request once a token has been fetched. An empty token shows the re-login
 * dialog. Otherwise the token is put into the supplied request params and the card query is
 * started.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class EtcMsgTokenCallback implements HttpUtils.TokenCallback {
    private final ETCmsgActivity activity;
    private final com.loopj.android.http.RequestParams client;

    EtcMsgTokenCallback(ETCmsgActivity activity, com.loopj.android.http.RequestParams client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onTokenReceived(String result) {
        if (TextUtils.isEmpty(result)) {
            LoginHelper.showReloginDialog(activity);
        } else {
            client.put("token", result);
            activity.fetchCardInfo();
        }
    }

    @Override
    public void onTokenFailed() {
    }
}
