/*
 * Background thread that posts an ETC cost query with the given parameters and decrypts the msgDes
 * field of the JSON reply. It then hands the plain text, with its mode, to activity.getETCbillData
 * on the UI thread.
 */
package com.jalritix.activity;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class ETCbillQueryThread extends Thread {
	final ETCbillActivity activity;
	final Map params;
	final int mode;
	
	ETCbillQueryThread(ETCbillActivity activity, Map params, int mode) {
		super();
		this.activity = activity;
		this.params = params;
		this.mode = mode;
	}

	@Override
	public void run() {
		URL url;
		try {
			url = new URL("http://api.example:8090/etcapp/api/etc/etcCostQuery");
			String responseString = HttpUtils.postForm(params, "utf-8", url, activity);
			final JSONObject json = new JSONObject(responseString);
			String msgDes = json.getString("msgDes");
			String key = "CHANGEME";
			// 解密msgDes
			final String result = DesCipher.decryptWithKey(msgDes, key);
			// The reply changes the list the RecyclerView is showing: only the UI thread may do that.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.getETCbillData(result, mode);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Network, JSON and decryption failures all end here with a query-failed toast, and
			// getETCbillData is not called.
			LoginHelper.showToast(activity, "查询失败");
		}
	}

}
