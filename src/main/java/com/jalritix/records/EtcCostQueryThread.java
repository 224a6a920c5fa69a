/*
 * Fetches ETC bills off the main thread. It gets a token, posts the owner's parameters as a form,
 * decrypts the response's msgDes field and hands the text to owner.parseEtcBill. A missing token
 * posts code 5 for the relogin dialog. Any exception, from the network, JSON or decryption, posts
 * code 6 to stop the progress indicators.
 */
package com.jalritix.records;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

 class EtcCostQueryThread extends Thread{
	final ParkEtcBillTab owner;
	final Map params;
	final int queryType;

	EtcCostQueryThread(ParkEtcBillTab owner, Map params, int queryType) {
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

				// params is the owner's shared map, so the token stays in it for later requests.
				params.put("token", token);
				URL uri = new URL("http://api.example:8090/etcapp/api/etc/etcCostQuery");

				String respCont = HttpUtils.postForm(params, "utf-8", uri, owner.activity);

				JSONObject respJson = new JSONObject(respCont);

				String message;

				message = respJson.getString("msgDes");

				message = DesCipher.decryptWithKey(message, "CHANGEME");

				// Parsing runs on this worker thread; UI changes arrive through owner.handler.
				owner.parseEtcBill(message,queryType);

			}


		}catch (Exception e){
			e.printStackTrace();
			owner.handler.sendEmptyMessage(6);
		}

	}
}
