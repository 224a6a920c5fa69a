/*
 * Fetches the park account balance off the UI thread. It gets a token, posts the form with that
 * token, decrypts the msgDes field of the JSON reply and hands the text to MeFragment's handler as
 * message 1. An empty token sends message 2 instead.
 */
package com.jalritix.fragment;

import android.os.Message;
import android.text.TextUtils;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

class ParkAccountThread extends Thread {
	final MeFragment owner;

	/**
	 * The same map object that MeFragment fills; run adds a token entry to it.
	 */
	final Map params;

	final URL url;

	ParkAccountThread(MeFragment fragment, Map params, URL url) {
		owner = fragment;

		this.params = params;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			String token = HttpUtils.fetchToken(owner.getActivity());
			if (TextUtils.isEmpty(token)) {
				owner.handler.sendEmptyMessage(2);
			} else {
				params.put("token", token);
				String value = HttpUtils.postForm(params, "utf-8", url,
						owner.getActivity());
				JSONObject json = new JSONObject(value);
				String jsonDes = json.getString("msgDes");
				String msgValue = DesCipher
						.decryptWithKey(jsonDes, "CHANGEME");
				Logger.verbose("余额===" + msgValue);
				Message msg = new Message();
				msg.obj = msgValue;
				msg.what = 1;
				owner.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoginHelper.showToast(owner.getActivity(), "服务器异常！");
		}
	}
}
