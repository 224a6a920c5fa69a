/*
 * Fetches park payment records off the UI thread for RechargeLogPageV5: it adds a session token to
 * the page's request map, posts the map, decrypts the reply's "msgDes" field and passes that text
 * to handleParkResponse with the same mode number. An empty token sends message 5 (re-login) and
 * no request is made.
 */
package com.jalritix.records;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class ParkRechargeRequestThreadV5 extends Thread {

	final RechargeLogPageV5 page;
	final Map params;
	final int requestType;
	
	ParkRechargeRequestThreadV5(RechargeLogPageV5 rechargeLogPage, Map map, int type) {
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
				URL url = new URL("http://app1.service.example:8090/etcapp/api/carpark/parkRecharge");
				String result = HttpUtils.postForm(params, "utf-8", url, page.context);
				JSONObject resultJSON = new JSONObject(result);
		        String resultData = resultJSON.getString("msgDes");
		        String decryptData = DesCipher.decrypt(resultData);
		        // Load-more results (mode 2) are not cached, so the cache key keeps a first-page
		        // or refresh reply.
		        if (requestType != 2) {
		        	page.requester.put(page.zzCacheKey, decryptData);
				}
		        page.handleParkResponse(decryptData, requestType);
			}
		} catch (Exception e) {
			// Any exception, including a reply without "msgDes", sends message 6 to stop the
			// loading indicators.
			e.printStackTrace();
			page.handler.sendEmptyMessage(6);
		}
	}
	
}
