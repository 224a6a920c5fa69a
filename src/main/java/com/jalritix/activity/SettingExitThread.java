/*
 * Background thread that tells the server the user is exiting, then triggers the logout cleanup in
 * SettingCleanHandler with message 0.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.HttpUtils;

import java.net.URL;
import java.util.Map;

class SettingExitThread extends Thread
{
	final Map params;
	final SettingActivity activity;

	SettingExitThread(SettingActivity activity, Map params)
	{
		this.activity = activity;
		this.params = params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run()
	{
		try
		{
			activity.token = HttpUtils.fetchToken(activity);
			// Without a token nothing is posted, and message 2 asks for a new login instead of
			// running the cleanup.
			if (TextUtils.isEmpty(activity.token))
			{
				activity.handler.sendEmptyMessage(2);
				return;
			}
			params.put("token", activity.token);
			URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/exit");
			HttpUtils.postForm(params, "utf-8", url, activity);
			// Cleanup is sent 500 ms after a successful post, or at once when the request throws,
			// so local logout happens in both cases.
			activity.handler.sendEmptyMessageDelayed(0, 500);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
