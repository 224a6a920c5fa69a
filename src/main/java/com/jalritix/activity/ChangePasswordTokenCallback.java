/*
 * Receives a token for the change-password request and stores it in the activity's request
 * parameters. An empty token brings up the re-login dialog and finishes the screen; otherwise the
 * change request is sent.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class ChangePasswordTokenCallback implements HttpUtils.TokenCallback {
    final ChangePasswordActivity activity;

    ChangePasswordTokenCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTokenReceived(String token) {
        // The token is put before the empty check, so an empty value is stored as well.
        activity.requestParams.put("token", token);
        if (TextUtils.isEmpty(token)) {
            LoginHelper.showReloginDialog(activity);
            this.activity.finish();
        } else {
            this.activity.requestChangePassword();
        }
    }

    @Override
    public void onTokenFailed() {

    }
}
