/*
 * Background thread that fetches the latest version from the server and stores it in
 * SettingActivity next to the local version code. It then posts message 0 to updateHandler, which
 * runs the comparison.
 */
package com.jalritix.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.jalritix.util.Constants;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.Logger2;

import java.net.URL;

import org.json.JSONObject;

class SettingVersionThread extends Thread
{
	final SettingCheckUpdateListener listener;

	SettingVersionThread(SettingCheckUpdateListener listener)
	{
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run()
	{
		Message msg = Message.obtain();
		try
		{
			URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/mobileVersion");
			String versionMsg = HttpUtils.postForm(listener.activity.requestParams, "utf-8", url, listener.activity);
			// The reply wraps a versionMsg string that is itself JSON, so it is parsed twice.
			versionMsg = new JSONObject(versionMsg).getString("versionMsg");
			Logger2.logWithTag("服务器的版本::" + versionMsg);
			PackageInfo packageInfo = listener.activity.getApplicationContext().getPackageManager().getPackageInfo(listener.activity.getPackageName(), 0);
			listener.activity.displayScale = packageInfo.versionCode;
			// 描述信息
			JSONObject json = new JSONObject(versionMsg);
			// code is a string parsed as a float into the static textScale, desc goes to
			// updateUrl, and url goes to versionUrl, which is also saved in appPrefs.
			SettingActivity.textScale = Float.parseFloat(json.getString("code"));
			listener.activity.updateUrl = json.getString("desc");
			listener.activity.versionUrl = json.getString("url");
			listener.activity.appPrefs.edit().putString(Constants.versionUrlKey, listener.activity.versionUrl).commit();
			listener.activity.updateHandler.sendEmptyMessage(0);
		}
		catch (Exception e)
		{
			// A failure is only printed and no message is sent, so no comparison or toast follows.
			e.printStackTrace();
		}
	}
}
