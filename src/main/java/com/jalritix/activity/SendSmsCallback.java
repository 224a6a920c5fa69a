/*
 * Handles the reply to a verification code request: it decrypts the msgDes field to JSON, stores
 * its success flag as isFastLogin, and then shows a rate warning or an error toast; failure
 * responses are left to ServerErrorHandler.
 */
package com.jalritix.activity;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class SendSmsCallback extends ServerErrorHandler {
    final Login2Activity activity;

    SendSmsCallback(Login2Activity login2Activity, Activity host) {
        super(host);
        activity = login2Activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        Logger.verbose("responseString==" + responseString);
        try {
            JSONObject jObj = new JSONObject(responseString);
            String encryptStr = jObj.getString("msgDes");

            String jsonData = DesCipher.decrypt(encryptStr);

            Logger.verbose("jsonData==" + jsonData);
            JSONObject jo = new JSONObject(jsonData);
            activity.isFastLogin = jo.getBoolean("success");
            if (activity.isFastLogin) {
                int sendTimes = jo.getInt("sendTimes");
                Logger.verbose("sendTimes==" + sendTimes);
                // A sendTimes of 2 or more shows the too-frequent warning; for example, 2 warns
                // while 1 stays silent.
                if (sendTimes >= 2)
                    LoginHelper.showToast(activity, "请求太频繁了，请稍后重试！");
            } else {
                // 重置倒计时
                if (activity.time != null) {
                    activity.time.reset();
                }

                // msgError picks the toast: 1 says the user already exists and can log in
                // directly, 2 asks the user to register first, 3 reports a login from another
                // location, and any other value reports a generic failure.
                int msgError = jo.getInt("msgError");
                Logger.verbose("msgError==" + msgError);

                if (msgError == 1)
                    LoginHelper.showToast(activity, "当前用户已存在可直接登录！");
                else if (msgError == 2) {
                    LoginHelper.showToast(activity, "用户不存在请先注册！");
                } else if (msgError == 3) {
                    LoginHelper.showToast(activity, "异地登录！");
                } else
                    LoginHelper.showToast(activity, "获取验证码失败，请稍后重试！");
            }
        } catch (Exception e) {
            // Parse or decryption errors, and a missing sendTimes or msgError key, are only
            // printed, so the user sees no message.
            e.printStackTrace();
        }

    }
}
