/*
 * Runs the ETC record request for RecordsFragment off the main thread: it fetches a token, posts
 * the fragment's form fields to the ETC recharge endpoint and decrypts the "msgDes" field of the
 * JSON reply. It then hands the text to parseEtcResult, still on this worker thread.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class EtcRequestThread extends Thread {
    final int mode;
    final RecordsFragment fragment;
    final Map params;

    EtcRequestThread(RecordsFragment recordsFragment, Map params, int model) {
        this.fragment = recordsFragment;
        this.params = params;
        this.mode = model;
    }

    @Override
    public void run() {
        try {
            String param = HttpUtils.fetchToken(fragment.activity);
            // An empty token makes no request and posts code 5, which RefreshHandler answers with
            // a re-login dialog.
            if (TextUtils.isEmpty(param)) {
                fragment.handler.sendEmptyMessage(5);
            } else {
                params.put("token", param);
                String urlStr = "http://app1.service.example:8090/etcapp/api/etc/etcRecharge";
                URL url = new URL(urlStr);

                String logRequest = HttpUtils.postForm(params,
                        "utf-8", url, fragment.activity);
                JSONObject jsonObject = new JSONObject(logRequest);
                String msgDes = jsonObject.getString("msgDes");
                String result = DesCipher.decrypt(msgDes);
                // Caching happens here rather than in parseEtcResult; first loads and refreshes
                // overwrite the cached response.
                if (mode != 2) {  // 2无需加载缓存
                    fragment.requester.put(fragment.etcCacheKey, result);
                }
                fragment.parseEtcResult(result, mode);
            }

        } catch (Exception e) {
            // Any failure, whether network, JSON, a missing field or decryption, posts 6 so the
            // popup and spinner end.
            e.printStackTrace();
            fragment.handler.sendEmptyMessage(6);
        }
    }
}
