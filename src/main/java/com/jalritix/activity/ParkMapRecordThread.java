/*
 * Runs as a background thread that posts the given params as a form to the park-map record
 * endpoint and reads the JSON reply. A success flag sends the raw body to the activity's handler
 * as message 0 for the UI thread. Otherwise parkMapError picks a toast, and any exception shows
 * the server-busy toast.
 */
package com.jalritix.activity;

import android.os.Message;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger2;

class ParkMapRecordThread extends Thread {
    /**
     * Raw map handed as is to HttpUtils.postForm; this thread keeps only the reference.
     */
    final Map params;
    final MarkerPosActivity activity;
    ParkMapRecordThread(MarkerPosActivity activity,Map params) {
        this.activity=activity;
        this.params=params;
    }
    @Override
    public void run() {
        try {
            URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/carparkmap/parkMapRecord");
            String responseString = HttpUtils.postForm(params, "utf-8", url, activity);
			Logger2.logWithTag(responseString);
            JSONObject responseObject = new JSONObject(responseString);
            // A missing success key makes getBoolean throw JSONException, which ends in the catch
            // below.
            boolean success = responseObject.getBoolean("success");
            if (success) {
				Message msg = new Message();
				msg.obj = responseString;
				msg.what = 0;
				activity.handler.sendMessage(msg);
            } else {
                int info = responseObject.getInt("parkMapError");
				// Error 0 shares the server-busy message with exceptions, 1 reports no spaces
				// nearby, and any other code is reported as unknown.
				if (info == 0) {
                    LoginHelper.showToast(activity, "服务器忙，请稍后重试！");
                } else if (info == 1) {
                    LoginHelper.showToast(activity, "附近无停车位");
                } else {
                    LoginHelper.showToast(activity, "未知错误");
                }
			}
		} catch (Exception e) {
			e.printStackTrace();
			LoginHelper.showToast(activity, "服务器忙，请稍后重试！");
		}
	}
}
