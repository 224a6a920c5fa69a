/*
 * Handles the reply to a request for an SMS verification code on the change-pay-password screen.
 * The outer JSON's msgDes is decrypted and parsed, and its success flag is stored in
 * activity.loggedIn. On success, sendTimes chooses between a code-sent toast and a too-frequent
 * toast. On failure, or on any exception, the countdown timer is reset so the user can request
 * again, and a retry message is shown.
 */
package com.jalritix.activity;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangePayPasswordSmsHandler extends ServerErrorHandler {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordSmsHandler(ChangePayPasswordActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.verbose("responseString==" + response);
		JSONObject json;
		try {
			json = new JSONObject(response);// 1:解析返回的json数据
			String msgDes = json.getString("msgDes");
		    String key = "CHANGEME";
		    String result = DesCipher.decryptWithKey(msgDes, key);// 解密字符串
		    final JSONObject jsonObject = new JSONObject(result);
		    
		    activity.loggedIn = jsonObject.getBoolean("success");
		    if (activity.loggedIn) {
		    	int sendTimes = jsonObject.getInt("sendTimes");
				Logger.verbose("sendTimes==" + sendTimes);
		    	// A sendTimes of 1 shows the sent toast, 2 or more the too-frequent toast, and 0
		    	// or below shows no toast at all.
		    	if (sendTimes == 1) { 
		    		LoginHelper.showToast(activity, "验证码已发送至手机，请查收！");
		    	}
		    	if (sendTimes >= 2) {
					LoginHelper.showToast(activity, "请求太频繁了，请稍后重试！");
				}
		    	
			} else {
				// 获取验证码失败时重置定时器
				if (activity.countdownTimer != null) {
					activity.countdownTimer.reset();
				}
				// msgError values 1 to 3 have their own messages; any other value gets the generic
				// retry message.
				int msgError = jsonObject.getInt("msgError");
				Logger.verbose("msgError==" + msgError);
				if (msgError == 1) {
					LoginHelper.showToast(activity, "当前用户已存在可直接登录！");
				} else if (msgError == 2) {
					LoginHelper.showToast(activity, "用户不存在请先注册！");
				} else if (msgError == 3) {
					LoginHelper.showToast(activity, "异地登录！");
				} else {
					LoginHelper.showToast(activity, "获取验证码失败，请稍后重试！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.countdownTimer != null) {
				activity.countdownTimer.reset();
			}
			LoginHelper.showToast(activity, "获取验证码失败，请稍后重试！");
		}
	}

}
