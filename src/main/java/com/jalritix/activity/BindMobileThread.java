/*
 * Runs the mobile-binding request off the main thread. It fetches a token, adds it to the
 * activity's checkParams, posts them to the bindingMobile endpoint, and decrypts the reply's
 * msgDes field into JSON. Results return to the UI through the activity's handler: what 3 asks for
 * re-login, and what 2 carries the memberMsg string on success.
 */
package com.jalritix.activity;

import android.os.Message;
import android.text.TextUtils;

import java.net.URL;

import org.json.JSONObject;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

// The thread that sends request for binding the mobile 
class BindMobileThread extends Thread {

	final BoundphoneActivity activity;

	BindMobileThread(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		try {

			String token = HttpUtils.fetchToken(activity);
			if (TextUtils.isEmpty(token)) {
				// 需要重新登录
				activity.handler.sendEmptyMessage(3);
			} else {
				activity.checkParams.put("token", token);

				URL targetUrl1 = new URL(
						"http://app1.etc-service.example:8090/etcapp/api/member/etc/bindingMobile");
				String resultString1 = HttpUtils.postForm(activity.checkParams,
						"utf-8", targetUrl1, activity);

				// Parse the result as an JSONObject
				JSONObject result1 = new JSONObject(resultString1);
				String msgDes1 = result1.getString("msgDes");
				// This reply is decrypted with the key overload, not the one-argument decrypt used
				// by the other handlers.
				String jsonValues1 = DesCipher.decryptWithKey(msgDes1,
						"CHANGEME");

				JSONObject json1 = new JSONObject(jsonValues1);

				// success and info are stored on the activity so it can read them after this
				// thread ends.
				activity.dataReady = json1.getBoolean("success");
				activity.dialogMessage = json1.getString("info");

				// 提交成功的时候
				if (activity.dataReady) {
					String memberMsg = json1.getString("memberMsg");

					Message msg = new Message();
					msg.obj = memberMsg;
					msg.what = 2;
					activity.handler.sendMessage(msg);
				} else {
					LoginHelper.showToast(activity, activity.dialogMessage);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			LoginHelper.showToast(activity, "请求失败");
		}

	}

}
