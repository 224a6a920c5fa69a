/*
 * Runs a form POST of the given params to the etcRecharge endpoint on a background thread. It
 * decrypts the msgDes field of the JSON reply and passes the decrypted text to the activity's
 * handleLogResponse on the UI thread. Any failure in the request, parsing or decryption is logged,
 * and a request-failed toast is shown.
 */
package com.jalritix.activity;

import java.net.URL;
import java.util.Map;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import org.json.JSONObject;

class RechargeRequestThread extends Thread {
    private final ETClogActivity activity;
    private final Map params;

    RechargeRequestThread(ETClogActivity activity, Map params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        try {
            URL url = new URL("http://api.example:8090/etcapp/api/" + "etc/etcRecharge");
            String value = HttpUtils.postForm(params, "utf-8", url, activity);
            JSONObject json = new JSONObject(value);
            // jsonValues is final so that the anonymous Runnable below can capture it.
            final String jsonValues = DesCipher.decryptWithKey(json.getString("msgDes"), "CHANGEME");
            // The reply changes the list on screen: only the UI thread may do that.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.handleLogResponse(jsonValues);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "请求数据失败");
        }
    }
}
