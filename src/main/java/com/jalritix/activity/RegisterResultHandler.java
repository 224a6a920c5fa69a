/*
 * Handles the server's reply to a registration request for RegisterActivity. Both callbacks first
 * dismiss the activity's progress dialog if it is showing. On success the reply is unwrapped and
 * decrypted, and the result either moves the user to the login screen or shows a toast chosen by
 * the error code. The activity's agreed and mode fields are overwritten with values from the
 * latest reply.
 */
package com.jalritix.activity;

import android.content.Intent;

import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

// 注册结果
class RegisterResultHandler extends TextHttpResponseHandler
{
	final RegisterActivity activity;

	RegisterResultHandler(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
	{
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		// A failure with no response body shows no toast; only the dialog is dismissed.
		if (responseString != null)
		{
			LoginHelper.showToast(activity, "请求失败！" + responseString);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		Logger.verbose("zhuce==responseString==" + responseString);
		try
		{
			// The reply is a JSON wrapper whose msgDes field holds an encrypted JSON string;
			// DesCipher.decrypt turns it back into the object that carries success and
			// registError.
			JSONObject json = new JSONObject(responseString);
			String jsonText = json.getString("msgDes");
			String jsonValues = DesCipher.decrypt(jsonText);
			Logger.verbose("zhuce==jsonValues==" + jsonValues);
			json = new JSONObject(jsonValues);
			activity.agreed = json.getBoolean("success");
			if (activity.agreed)
			{
				LoginHelper.showToast(activity, "注册成功");
				// Constants.isFetching is set before the login screen opens, and finishing
				// afterwards removes the register screen from the back stack.
				Constants.isFetching = true;
				Intent intent = new Intent(activity, Login2Activity.class);
				activity.startActivity(intent);
				activity.finish();
			}
			else
			{
				// registError picks the toast: 0, 1 and 2 each have their own message, and any
				// other value keeps the generic failure text.
				activity.mode = json.getInt("registError");
				String message = "注册失败！";
				if (activity.mode == 0)
				{
					message = "注册失败，请重新注册";
				}
				else if (activity.mode == 1)
				{
					message = "该用户已存在，请直接登录";
				}
				else if (activity.mode == 2)
				{
					message = "短信验证码输入有误";
				}
				LoginHelper.showToast(activity, message);
			}
		}
		catch (Exception e)
		{
			// Bad JSON, a missing key or a decrypt failure all end here with the generic failure
			// toast.
			e.printStackTrace();
			LoginHelper.showToast(activity, "注册失败！");
		}
	}
}
