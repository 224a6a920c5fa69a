/*
 * Runs the version check off the UI thread: it posts the activity's params to the version
 * endpoint, reads the nested versionMsg JSON and saves the download url, and when the server code
 * is newer it posts what 102 to the activity's handler one second later.
 */
package com.jalritix.activity;

import android.os.Message;

import com.jalritix.util.Constants;
import com.jalritix.util.Logger2;

import java.net.URL;

import org.json.JSONObject;

class VersionCheckThread extends Thread {
    final MainActivity activity;

    VersionCheckThread(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();

        try {
            URL path = new URL("http://app1.example:8090/etcapp/api/mobileVersion");
            String strxml = com.jalritix.util.HttpUtils.postForm(activity.params, "utf-8", path, activity);

            // The response is JSON whose versionMsg value is itself a JSON string holding code,
            // desc and url.
            JSONObject versionObj = new JSONObject(strxml);
            String version = versionObj.getString("versionMsg");
            Logger2.logWithTag("服务器的版本::" + version);
            JSONObject appInfoObj = new JSONObject(version);

            // code is parsed as a float, so "2.1" becomes 2.1f; against a local versionCode of 2.0
            // that is greater and triggers the prompt, while equal values send nothing.
            MainActivity.displayScale = Float.parseFloat(appInfoObj.getString("code"));

            activity.updateMessage = appInfoObj.getString("desc");

            activity.updateUrl = appInfoObj.getString("url");

            // 记录新的apk下载地址
            activity.prefs.edit().putString(Constants.versionUrlKey, activity.updateUrl).commit();

            // 判断本地版本号和获得的服务器上的版本号
            if (MainActivity.displayScale > MainActivity.versionCode) {
                activity.prefs.edit().putFloat(Constants.localVersionCodeKey, MainActivity.versionCode).commit();
                activity.prefs.edit().putFloat(Constants.serverVersionCodeKey, MainActivity.displayScale).commit();
                msg.what = 102;
                activity.handler.sendMessageDelayed(msg, 1000L);
            }
        } catch (Exception e) {
            // Any network, JSON or number error is only printed, and no message is sent.
            e.printStackTrace();
        }
    }
}
