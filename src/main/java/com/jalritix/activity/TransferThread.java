/*
 * Sends a transfer off the UI thread. It fetches a token, posts the request and decrypts the
 * msgDes field of the reply. A successful reply goes to the activity's handler as message 1, and a
 * failed one or any exception shows a toast.
 */
package com.jalritix.activity;

import android.os.Message;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class TransferThread extends Thread {
    final ZhuanzhangActivity activity;
    final Map params;

    TransferThread(ZhuanzhangActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(activity);
            // Puts the token into the map given at construction, the same object the caller passed
            // in.
            params.put("token", token);
            URL url;
            url = new URL("http://server.example:8090/etcapp/api/etcpay/transferAccount");
            String json = HttpUtils.postForm(params, "utf-8", url, activity);
            JSONObject jsObj = new JSONObject(json);
            String desText = jsObj.getString("msgDes");
            json = DesCipher.decrypt(desText);
            Message msg;
            // Sent before the success check so that the message popup closes whatever the outcome.
            activity.handler.sendEmptyMessage(100);
            JSONObject jsObj1 = new JSONObject(json);
            if (jsObj1.getBoolean("success")) {
                msg = new Message();
                msg.obj = json;
                msg.what = 1;
                activity.handler.sendMessage(msg);
            } else {
                LoginHelper.showToast(activity, "转账失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendEmptyMessage(100);
            LoginHelper.showToast(activity, "转账失败");
        }
    }
}
