/*
 * Runs the parking record request for RecordsFragment off the main thread: it adds a token to the
 * fragment's form fields, posts them to the parking recharge endpoint and decrypts the reply's
 * "msgDes" field. It then parses the text through parseParkResult on this worker thread.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class ParkRequestThread extends Thread {

    final int mode;
    final RecordsFragment fragment;
    final Map params;

    ParkRequestThread(RecordsFragment recordsFragment, Map params, int mode) {
        this.fragment = recordsFragment;
        this.params = params;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            String param = HttpUtils.fetchToken(fragment.activity);
            // With no token no request is made; code 5 leads RefreshHandler to show the re-login
            // dialog.
            if (TextUtils.isEmpty(param)) {
                fragment.handler.sendEmptyMessage(5);
            } else {
                params.put("token", param);
                String urlStr = "http://app1.service.example:8090/etcapp/api/carpark/parkRecharge";
                URL url = new URL(urlStr);

                String logRequest = HttpUtils.postForm(params,
                        "utf-8", url, fragment.activity);
                JSONObject jsonObject = new JSONObject(logRequest);
                String msgDes = jsonObject.getString("msgDes");
                String result = DesCipher.decrypt(msgDes);
                // Next pages (mode 2) are left out of the cache, so the cached response stays the
                // first page for this member and key.
                if (mode != 2) {  // 2无需加载缓存
                    fragment.requester.put(fragment.parkCacheKey, result);
                }
                fragment.parseParkResult(result, mode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Code 6 on any exception makes RefreshHandler dismiss the popup and stop the refresh
            // spinner.
            fragment.handler.sendEmptyMessage(6);
        }
    }
}
