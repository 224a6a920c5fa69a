/*
 * Handles the password login response: it closes the loading dialog first, then on success
 * decrypts the msgDes field and passes the plain JSON to LoginHelper, and on failure wipes the
 * remembered password.
 */
package com.jalritix.activity;

import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginCallback extends TextHttpResponseHandler {
    final Login2Activity activity;

    LoginCallback(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onFailure(int arg0, Header[] headers, String arg1, Throwable arg2) {
        // The isShowing check avoids dismissing a dialog that is already closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // The saved password is cleared after any failed request; the toast then appends the raw
        // response text.
        activity.rememberPrefs.edit().putString(Constants.passwordKey, "").commit();
        LoginHelper.showToast(activity, "登录失败,请重新登录！" + arg1);
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String arg2) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        Logger.verbose("login==responseString==" + arg2);
        // Any error, including a missing msgDes key or failed decryption, falls to the catch block
        // and shows the generic failure toast instead.
        try {
            String reString = new JSONObject(arg2).getString("msgDes");
            final String jsonValues = DesCipher.decrypt(reString);
            Logger.verbose("login==jsonValues==" + jsonValues);
            Logger2.logWithTag("登录成功返回的数据::" + jsonValues);

            LoginHelper.handleLoginResult(activity, jsonValues, false);

        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "登录失败,请重新登录！");
        }
    }
}
