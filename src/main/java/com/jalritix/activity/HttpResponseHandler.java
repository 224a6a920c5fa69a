/*
 * Handles server replies for the load screen, keyed by the request code it was built with. A
 * reply's msgDes field is decrypted into a second JSON object. When that object's success flag is
 * true, code 5 posts the mac2 value from its data, and code 6 posts the whole decrypted text, each
 * to the activity's handler under the same code.
 */
package com.jalritix.activity;

import android.os.Message;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class HttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

	final QuancunActivity activity;
	final int requestCode;

	HttpResponseHandler(QuancunActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onFailure(int i, Header[] headers,
			String response, Throwable throwable) {
		// The first code 7 failure while ready is set clears ready and repeats the request. Every
		// other failure shows the error toast.
		if (activity.ready && requestCode == 7) {
			activity.ready = false;
			activity.requestCardData(7);
		} else {
			LoginHelper.showToast(activity,
					"请求服务器失败！");
		}
	}

	@Override
	public void onSuccess(int i, Header[] headers, String response) {
		try {
			JSONObject jObj = new JSONObject(response);
			response = DesCipher.decryptWithKey(
					jObj.getString("msgDes"),
					"CHANGEME");
			jObj = new JSONObject(response);
			boolean succ = jObj.getBoolean("success");
			if (succ) {
				Message msg = new Message();
				if (requestCode == 5) {
					LoginHelper.showToast(activity, "圈存初始化成功");
					String dataStr = jObj.getString("data");
					JSONObject jObjData = new JSONObject(dataStr);
					String mac2 = jObjData.getString("mac2");
					msg.what = 5;
					msg.obj = mac2;
					activity.messageHandler.sendMessage(msg);
				} else if (requestCode == 6) {
					msg.what = 6;
					msg.obj = response;
					activity.messageHandler.sendMessage(msg);
				} else if(requestCode == 7) {
					
				}
			} else {
				LoginHelper.showToast(activity, "数据请求失败");
			}
		} catch (Exception e) {
			// Any parse or decrypt error is printed and reported with a toast.
			e.printStackTrace();
			LoginHelper.showToast(activity, "数据请求失败");
		}
	}
}
