/*
 * Processes the reply to a request for an SMS verification code during registration. The decrypted
 * result either reports how many times the code was sent or carries msgError, which selects a
 * toast or a jump to the login screen. Every failure path resets the activity's authCodeTimer when
 * one exists. HTTP-level failures are left to ServerErrorHandler, which receives the base
 * activity.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

// 发送验证码
class RegisterSendCodeHandler extends ServerErrorHandler
{
	final RegisterActivity activity;

	RegisterSendCodeHandler(RegisterActivity activity, Activity baseActivity)
	{
		super(baseActivity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString)
	{
		Logger.verbose("responseString==" + responseString);
		try
		{
			JSONObject json = new JSONObject(responseString);
			String jsonText = json.getString("msgDes");
			String jsonValues = DesCipher.decrypt(jsonText);
			json = new JSONObject(jsonValues);
			activity.agreed = json.getBoolean("success");
			if (activity.agreed)
			{
				// A sendTimes of 1 confirms delivery and 2 or more warns of too frequent requests;
				// 0 or a negative value shows nothing.
				int sendTimes = json.getInt("sendTimes");
				Logger.verbose("sendTimes==" + sendTimes);
				if (sendTimes == 1)
				{
					LoginHelper.showToast(activity, "验证码已发送至手机，请查收！");
				}
				if (sendTimes >= 2)
				{
					LoginHelper.showToast(activity, "请求太频繁了，请稍后重试！");
				}
			}
			else
			{
				// 发送失败
				if (activity.authCodeTimer != null)
				{
					// The timer is reset here and in the catch block, before the error toast is
					// shown.
					activity.authCodeTimer.reset();
				}
				// A msgError of 1 sends the user to login and closes this screen, 2 and 3 only
				// show a toast, and any other value shows the generic code failure text.
				int msgError = json.getInt("msgError");
				Logger.verbose("msgError==" + msgError);
				// 手机号已存在，去登陆
				if (msgError == 1)
				{
					LoginHelper.showToast(activity, "当前用户已存在可直接登录！");
					Intent intent = new Intent(activity, Login2Activity.class);
					activity.startActivity(intent);
					activity.finish();
				}
				// 手机号不存在
				else if (msgError == 2)
				{
					LoginHelper.showToast(activity, "用户不存在请先注册！");
				}
				// 异地登录
				else if (msgError == 3)
				{
					LoginHelper.showToast(activity, "异地登录！");
				}
				// 其他错误，获取验证码失败
				else
				{
					LoginHelper.showToast(activity, "获取验证码失败，请稍后重试！");
				}
			}
		}
		catch (Exception e)
		{
			// Parse and decrypt errors are handled like a failed send.
			e.printStackTrace();
			if (activity.authCodeTimer != null)
			{
				activity.authCodeTimer.reset();
			}
			LoginHelper.showToast(activity, "获取验证码失败，请稍后重试！");
		}
	}
}
