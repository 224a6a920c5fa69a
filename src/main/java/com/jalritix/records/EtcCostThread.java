/*
 * Runs one ETC bill query off the main thread. It fetches a token, adds it to the fragment's
 * shared parameter map and posts that map to the ETC cost endpoint. It then decrypts the reply's
 * msgDes field and hands the text to showEtcBills with the same request type.
 */
package com.jalritix.records;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class EtcCostThread extends Thread {
    final MonthBillFragment owner;
    final Map params;
    final int requestType;

    EtcCostThread(MonthBillFragment etcFragment, Map map, int type) {
        owner = etcFragment;
        params = map;
        requestType = type;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(owner.activity);
            // An empty token stops here with code 5, the re-login prompt, before any request.
            if (TextUtils.isEmpty(token)) {
                owner.handler.sendEmptyMessage(5);
                return;
            }
            params.put("token", token);
            String result = HttpUtils.postForm(params,
                    "utf-8", new URL("http://app1.billing.example:8090/etcapp/api/etc/etcCostQuery"), owner.activity);
            JSONObject object = new JSONObject(result);
            String msg = object.getString("msgDes");
            final String obj = DesCipher.decryptWithKey(msg, "CHANGEME");
            owner.showEtcBills(obj, requestType);
        } catch (Exception e) {
            e.printStackTrace();
            owner.handler.sendEmptyMessage(6);
        }
    }
}
