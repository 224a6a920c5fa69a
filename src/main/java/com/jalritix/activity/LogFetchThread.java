/*
 * Fetches log records off the UI thread. It posts the shared query parameters, reads the msgDes
 * field of the JSON reply and decrypts it with a fixed key. It then passes the plain text and the
 * load type to the activity.
 */
package com.jalritix.activity;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

class LogFetchThread extends Thread {
    final ZZlogActivity activity;
    final Map params;
    /**
     * The load type is passed through unchanged: the month tab listeners use 1 and the scroll
     * listener uses 2.
     */
    final int type;

    LogFetchThread(ZZlogActivity activity, Map params, int type) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            URL url;
            url = new URL("http://server.example:8090/etcapp/api/carpark/parkRecharge");
            String json = HttpUtils.postForm(params, "utf-8", url, activity);
            JSONObject jsObj = new JSONObject(json);
            String desText = jsObj.getString("msgDes");
            final String reply = DesCipher.decryptWithKey(desText, "CHANGEME");
            // The reply changes the list on screen: only the UI thread may do that.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.processLogData(reply, type);
                }
            });
        } catch (Exception e) {
            // Any failure in the request, the JSON parsing or the decryption ends here, and no
            // data reaches the activity.
            e.printStackTrace();
            LoginHelper.showToast(activity, "请求数据失败");
        }
    }
}
