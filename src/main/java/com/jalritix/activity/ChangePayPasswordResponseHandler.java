/*
 * Handles the server's reply to a change-pay-password request. The msgDes field of the outer JSON
 * is decrypted and parsed as the real result, and its success flag goes into activity.loggedIn.
 * True shows the success dialog; false maps modPwdError codes 0 to 4 to toasts.
 */
package com.jalritix.activity;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangePayPasswordResponseHandler extends ServerErrorHandler {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordResponseHandler(ChangePayPasswordActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		final JSONObject json;
		try {
			json = new JSONObject(response);// 1:解析返回的json数据
			String msgDes = json.getString("msgDes");
		    String key = "CHANGEME";
		    String result = DesCipher.decryptWithKey(msgDes, key);// 解密字符串
		    Logger.verbose("jsonValues===" + result);
		    
			final JSONObject jsonObject = new JSONObject(result);
			activity.loggedIn = jsonObject.getBoolean("success");
			if (activity.loggedIn) {
				// Unlike the login-password handler, no cached value is cleared here.
				activity.showChangeSuccessDialog();
			} else {
				// Codes outside 0 to 4 show no toast.
				int modPwdError = jsonObject.getInt("modPwdError");
				if (modPwdError == 0) {
					LoginHelper.showToast(activity, "服务器异常");
				} else if (modPwdError == 1) {
					LoginHelper.showToast(activity, "用户不存在");
				} else if (modPwdError == 2) {
					LoginHelper.showToast(activity, "短信验证码输入错误");
				} else if (modPwdError == 3) {
					LoginHelper.showToast(activity, "新旧密码一致，不允许修改");
				} else if (modPwdError == 4) {
					LoginHelper.showToast(activity, "身份证输入有误");
				}
			}
		} catch (Exception e) {
			// Any parse or decryption failure, including a missing modPwdError, falls back to the
			// generic server-error toast.
			e.printStackTrace();
			LoginHelper.showToast(activity, "服务器异常");
		}
	}

}
