/*
 * Fetches ETC recharge records off the UI thread for RechargeLogPageV4: it adds a session token to
 * the page's request map, posts the map, decrypts the reply's "msgDes" field and passes that text
 * to handleEtcResponse with the same mode number. An empty token sends message 5 (re-login) and no
 * request is made.
 */
package com.jalritix.records;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class EtcRechargeRequestThreadV4 extends Thread {

	final RechargeLogPageV4 page;
	final Map params;
	final int requestType;
	
	EtcRechargeRequestThreadV4(RechargeLogPageV4 rechargeLogPage, Map map, int type) {
		page = rechargeLogPage;
		params = map;
		requestType = type;
	}

	@Override
	public void run() {
		try {
			String token = HttpUtils.fetchToken(page.context);
			if (TextUtils.isEmpty(token)) {
				page.handler.sendEmptyMessage(5);//重新登录
			}else {
				params.put("token", token);
				URL url = new URL("http://app1.service.example:8090/etcapp/api/etc/etcRecharge");
				String result = HttpUtils.postForm(params, "utf-8", url, page.context);
				JSONObject resultJSON = new JSONObject(result);
		        String resultData = resultJSON.getString("msgDes");
		        String decryptData = DesCipher.decrypt(resultData);
		        // Load-more results (mode 2) are not cached, so the cache key keeps a first-page
		        // or refresh reply.
		        if (requestType != 2) {
		        	page.requester.put(page.etcCacheKey, decryptData);
				}
		        page.handleEtcResponse(decryptData, requestType);
			}
		} catch (Exception e) {
			// Any exception, including a reply without "msgDes", sends message 6 to stop the
			// loading indicators.
			e.printStackTrace();
			page.handler.sendEmptyMessage(6);
		}
	}
	
}
