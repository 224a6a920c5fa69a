/*
 * Handles the server reply to a verification-code request. The response JSON carries an msgDes
 * field, which DesCipher decrypts into a second JSON object. Its success flag is stored on the
 * activity as loggedIn, and its other fields choose the toast shown. Only onSuccess is overridden
 * here; the other callbacks come from ServerErrorHandler.
 */
package com.jalritix.activity;

import android.app.Activity;

import org.apache.http.Header;
import org.json.JSONObject;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class ChangePasswordSendCodeHandler extends ServerErrorHandler {
    final ChangePasswordActivity activity;

    ChangePasswordSendCodeHandler(ChangePasswordActivity activity, Activity self) {
        super(self);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.verbose((new StringBuilder()).append("responseString==")
                .append(responseString).toString());
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            String msgDes = jsonObject.getString("msgDes");
            String key = "CHANGEME";
            // The decrypted text must itself be JSON; a bad payload or a missing field throws into
            // the catch below.
            String result = DesCipher.decryptWithKey(msgDes, key);
            jsonObject = new JSONObject(result);
            this.activity.loggedIn = jsonObject.getBoolean("success");
            if (this.activity.loggedIn) {
                // sendTimes 1 gives the "code sent to your phone" toast, and 2 or more gives the
                // "too many requests" toast; 0 or a negative value shows nothing.
                int sendTimes = jsonObject.getInt("sendTimes");
                Logger.verbose((new StringBuilder()).append("sendTimes==")
                        .append(sendTimes).toString());
                if (sendTimes == 1) {
                    LoginHelper.showToast(this.activity,
                            "验证码已发送至手机，请查收！");
                }
                if (sendTimes >= 2) {
                    LoginHelper.showToast(this.activity, "请求太频繁了，请稍后重试！");
                }
            } else {
                int msgError = jsonObject.getInt("msgError");
                Logger.verbose((new StringBuilder()).append("msgError==")
                        .append(msgError).toString());
                // msgError 1 reports that the user already exists, 2 that the user does not exist,
                // and 3 a login from elsewhere; any other value gives a generic failure toast.
                if (msgError == 1) {
                    LoginHelper.showToast(this.activity, "当前用户已存在可直接登录！");
                } else if (msgError == 2) {
                    LoginHelper.showToast(this.activity, "用户不存在请先注册！");
                } else if (msgError == 3) {
                    LoginHelper.showToast(this.activity, "异地登录！");
                } else {
                    LoginHelper.showToast(this.activity, "获取验证码失败，请稍后重试！");
                }
            }
        } catch (Exception e) {
            // Parse or decrypt errors are only printed, so the user sees no toast.
            e.printStackTrace();
        }
    }
}
