/*
 * Runs one parking cost query for a BillPage on a worker thread. It fetches a token, posts the
 * params with it, decrypts the "msgDes" field of the JSON reply and passes the text to
 * handleParkBillResponse. A missing token becomes handler message 5 and any exception becomes
 * message 6.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class ParkQueryThread extends Thread {
    final BillPage fragment;
    final Map params;
    final int type;

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(fragment.activity);
            // No request is sent without a token; message 5 shows the re-login dialog.
            if (TextUtils.isEmpty(token)) {
                fragment.handler.sendEmptyMessage(5);
                return;
            }
            params.put("token", token);
            URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/carpark/parkCostQuery");
            String responseStr = HttpUtils.postForm(params, "utf-8", url, fragment.activity);
            JSONObject jsonObject = new JSONObject(responseStr);
            String str = jsonObject.getString("msgDes");
            String responseStr1 = DesCipher.decryptWithKey(str, "CHANGEME");
            // No caching happens in this thread; whatever caching occurs is left to
            // handleParkBillResponse.
            fragment.handleParkBillResponse(responseStr1, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Network, JSON and decryption failures all post message 6, which hides the dialog and
            // stops the spinner.
            fragment.handler.sendEmptyMessage(6);
        }
    }

    ParkQueryThread(BillPage billpage, Map map, int requestType) {
        fragment = billpage;
        params = map;
        type = requestType;
    }
}
