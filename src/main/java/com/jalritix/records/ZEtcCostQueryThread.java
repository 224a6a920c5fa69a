/*
 * Fetches ETC bills for the month bill owner on a worker thread. It gets a token, posts the
 * owner's parameters as a form, decrypts msgDes and passes the text to owner.showEtcBills. An
 * empty token posts code 5; any exception posts code 6 to stop progress.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class ZEtcCostQueryThread extends Thread{
	final MonthBillFragmentV2 owner;
	final Map params;
	final int queryType;

	ZEtcCostQueryThread(MonthBillFragmentV2 owner, Map params, int queryType) {
		this.owner = owner;
		this.params = params;
		this.queryType = queryType;
	}
	@Override
	public void run() {
		try {

			String token = HttpUtils.fetchToken(owner.activity);

			if (TextUtils.isEmpty(token)) {

				owner.handler.sendEmptyMessage(5);
			} else {

				params.put("token", token);
				URL uri = new URL("http://api.example:8090/etcapp/api/etc/etcCostQuery");

				String respCont = HttpUtils.postForm(params, "utf-8", uri, owner.activity);

				JSONObject respJson = new JSONObject(respCont);

				String message;

				message = respJson.getString("msgDes");

				message = DesCipher.decryptWithKey(message, "CHANGEME");

				// Only full-list results are written to owner.requester under owner.etcCacheKey.
				// Appended pages (queryType 2) are not written.
				if (queryType != 2)
					owner.requester.put(owner.etcCacheKey, message);

				// showEtcBills runs on this worker thread.
				owner.showEtcBills(message, queryType);


			}


		}catch (Exception e){
			e.printStackTrace();
			owner.handler.sendEmptyMessage(6);
		}

	}
}
