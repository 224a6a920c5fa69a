/*
 * Runs one parking bill query off the main thread. It fetches a token, adds it to the fragment's
 * shared parameter map and posts that map to the parking cost endpoint. It then decrypts the
 * msgDes field of the JSON reply and passes the text to showParkBills with the same request type.
 */
package com.jalritix.records;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class ParkCostThread extends Thread {
    final MonthBillFragment owner;
    final Map params;
    final int requestType;

    ParkCostThread(MonthBillFragment monthBillFragment, Map map, int type) {
        owner = monthBillFragment;
        params = map;
        requestType = type;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(owner.activity);
            if (TextUtils.isEmpty(token)) {
                // An empty token aborts with code 5 before any request.
                owner.handler.sendEmptyMessage(5);
                return;
            }
            params.put("token", token);
            String result = HttpUtils.postForm(params,
                    "utf-8", new URL("http://app1.billing.example:8090/etcapp/api/carpark/parkCostQuery"), owner.activity);
            JSONObject object = new JSONObject(result);
            String msg = object.getString("msgDes");
            final String obj = DesCipher.decryptWithKey(msg, "CHANGEME");
            // Except for load-more, the decrypted text is cached here before showParkBills checks
            // its success flag; showParkBills writes it again on success.
            if (requestType != 2) {
                owner.requester.put(owner.zzCacheKey, obj);
            }
            owner.showParkBills(obj, requestType);
        } catch (Exception e) {
            e.printStackTrace();
            // Network, parsing or decryption failures all end with code 6, which stops the
            // spinners.
            owner.handler.sendEmptyMessage(6);
        }
    }
}
