/*
 * Worker thread for a park-cost query: it posts the caller's params, decrypts the reply's msgDes
 * field and passes the plain text, with the type given at construction, to
 * ZZbillActivity.handleBillResponse. A failure in the request, parsing or decryption shows a
 * query-failed toast, and handleBillResponse is not called.
 */
package com.jalritix.activity;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class ParkCostQueryThread extends Thread {
    final ZZbillActivity activity;
    final Map params;
    final int type;

    ParkCostQueryThread(ZZbillActivity activity, Map params, int type) {
        this.activity = activity;
        this.params = params;
        this.type = type;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(
                    "http://app.server.example:8090/etcapp/api/carpark/parkCostQuery");
            String response = HttpUtils.postForm(params, "utf-8",
                    url, activity);
            JSONObject obj = new JSONObject(response);
            String cipher = obj.getString("msgDes");
            // Declared final so the anonymous Runnable below may capture it.
            final String deMsg = DesCipher.decrypt(cipher);
            // The reply changes the list on screen: only the UI thread may do that.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.handleBillResponse(deMsg, type);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(activity, "查询失败");
        }
    }

}
