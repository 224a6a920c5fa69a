/*
 * Background thread that submits a pay password change. It fetches a token, posts activity.params
 * to the server, and decrypts the reply. The outcome goes back through the activity's handler or a
 * toast.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;

import org.json.JSONObject;

class SetpaypasswordSubmitThread extends Thread
{
	final SetpaypasswordActivity activity;

	SetpaypasswordSubmitThread(SetpaypasswordActivity activity)
	{
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run()
	{
		try
		{
			String token = HttpUtils.fetchToken(activity);
			// An empty or null token stops the request and sends message 2, which shows the
			// relogin dialog.
			if (TextUtils.isEmpty(token))
			{
				activity.handler.sendEmptyMessage(2);
				return;
			}
			// The token is written into the activity's own params map, changing that map for any
			// later use.
			activity.params.put("token", token);
			URL url = new URL("http://app1.etcservice.example:8090/etcapp/api/member/info/modifyPayPassword");
			String result = HttpUtils.postForm(activity.params, "utf-8", url, activity);
			JSONObject resultObject = new JSONObject(result);
			result = resultObject.getString("msgDes");
			result = DesCipher.decrypt(result);
			resultObject = new JSONObject(result);
			// success is stored in hasPayPwd and info in pendingMessage; only success sends
			// message 1, while a failure shows info as a toast.
			activity.hasPayPwd = resultObject.getBoolean("success");
			activity.pendingMessage = resultObject.getString("info");
			if (activity.hasPayPwd)
			{
				activity.handler.sendEmptyMessage(1);
			}
			else
			{
				LoginHelper.showToast(activity, activity.pendingMessage);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			LoginHelper.showToast(activity, "请求服务器失败，请稍后重试！");
		}
	}
}
