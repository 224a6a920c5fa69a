/*
 * Fetches ZZlog records for a LogListPage1 on a background thread. It gets a token, posts the
 * page's parameters with it, decrypts the msgDes field of the JSON reply and passes the text to
 * handleParkResponse on this thread. A missing token sends message 5, and any exception sends
 * message 6.
 */
package com.jalritix.records;

import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

class ParkLogFetchThread1 extends Thread {
	final LogListPage1 page;
	final Map params;
	final int mode;

	ParkLogFetchThread1(LogListPage1 page1, Map param, int idx) {
		this.page = page1;
		params = param;
		mode = idx;
	}

	@Override
	public void run() {
		try {
			String token = HttpUtils.fetchToken(page.activity);
			if (TextUtils.isEmpty(token)) {
				page.handler.sendEmptyMessage(5);
			} else {
				params.put("token", token);
				URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/carpark/parkRecharge");
				String result = HttpUtils.postForm(params, "utf-8", url, page.activity);
				String jiemiResult = DesCipher.decrypt(new JSONObject(result).getString("msgDes"));
				// Load-more pages (mode 2) are not cached, so parkCacheKey keeps the first or
				// refreshed page that load replays.
				if (mode != 2) {
					page.requester.put(page.parkCacheKey, jiemiResult);
				}
				page.handleParkResponse(jiemiResult, mode);
			}

		} catch (Exception e) {

			e.printStackTrace();
			page.handler.sendEmptyMessage(6);

		}
	}
}
