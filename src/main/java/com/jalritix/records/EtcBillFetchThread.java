/*
 * Worker thread that runs one ETC cost query for a BillFragment. It fetches a token, adds it to
 * the shared form map and posts the form. It then decrypts the "msgDes" field of the JSON reply
 * and hands the result to parseEtcBill with the mode it was started with. An empty token sends
 * message 5, and any exception from the network, JSON or decryption sends message 6.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class EtcBillFetchThread extends Thread {
    final BillFragment page;
    final Map params;
    final int mode;

    EtcBillFetchThread(BillFragment page, Map params, int mode) {
        super();
        this.page = page;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            String token = HttpUtils.fetchToken(page.activity);
            if (TextUtils.isEmpty(token)) {
                page.handler.sendEmptyMessage(5);
            } else {
                params.put("token", token);
                String path = "http://api.etc-service.example:8090/etcapp/api/etc/etcCostQuery";
                URL url = new URL(path);
                String result = HttpUtils.postForm(params, "utf-8", url, page.activity);
                JSONObject jsonObject = new JSONObject(result);
                String encryptData = jsonObject.getString("msgDes");
                String decryptData = DesCipher.decrypt(encryptData);
                // Results other than paging (mode 2) are stored under the page's ETC cache key
                // before they are parsed.
                if (mode != 2) {
                    page.requester.put(page.etcCacheKey, decryptData);
                }
                page.parseEtcBill(decryptData, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            page.handler.sendEmptyMessage(6);
        }
    }

}
