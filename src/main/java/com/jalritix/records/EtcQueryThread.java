/*
 * Runs one ETC cost query for a BillPage on a worker thread. It fetches a token, posts the params
 * with it, decrypts the "msgDes" field of the JSON reply, caches it unless the request is a
 * next-page load, and passes it to handleEtcBillResponse. A missing token becomes handler message
 * 5 and any exception becomes message 6.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class EtcQueryThread extends Thread {
    final BillPage fragment;
    final Map params;
    final int type;

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(fragment.activity);
            // An empty token means no request is sent; message 5 shows the re-login dialog.
            if (TextUtils.isEmpty(token)) {
                fragment.handler.sendEmptyMessage(5);
                return;
            }
            // The token is written into the caller's map, so it stays there for that page's later
            // requests.
            params.put("token", token);
            URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/etc/etcCostQuery");
            String responseStr = HttpUtils.postForm(params, "utf-8", url, fragment.activity);
            JSONObject jsonObject = new JSONObject(responseStr);
            String str = jsonObject.getString("msgDes");
            String responseStr1 = DesCipher.decryptWithKey(str, "CHANGEME");
            // The whole decrypted reply is written to standard output before it is used.
            System.out.println((new StringBuilder()).append("1111====").append(responseStr1).toString());
            // Type 2 is next page; only first-load and refresh replies go into the cache under
            // etcBillCacheKey.
            if (type != 2) {
                fragment.requester.put(fragment.etcBillCacheKey, responseStr1);
            }
            fragment.handleEtcBillResponse(responseStr1, type);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure in the steps above posts message 6, which hides the dialog and stops the
            // spinner.
            fragment.handler.sendEmptyMessage(6);
        }
    }

    EtcQueryThread(BillPage billpage, Map params1, int requestType) {
        fragment = billpage;
        params = params1;
        type = requestType;
    }
}
