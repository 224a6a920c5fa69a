/*
 * Decides where the splash screen goes once its delayed message arrives. A first launch, per
 * isFirstRunning defaulting to true, goes to GuideActivity. Otherwise saved credentials trigger an
 * auto-login. Missing credentials or no network reset the login preferences and open MainActivity.
 * An encryption error opens MainActivity without that reset.
 */
package com.jalritix.activity.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalritix.activity.MainActivity;
import com.jalritix.activity.R;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The message's what is not checked, so any message reaching this handler runs the whole
		// decision.
		activity.isFirstLaunch = activity.appPrefs.getBoolean(
				Constants.isFirstRunning, true);
		if (activity.isFirstLaunch) {
			Intent intent_Guide = new Intent(activity,
					GuideActivity.class);
			activity.startActivity(intent_Guide);
			activity.finish();
		} else {
			
			// 增加自动登陆功能
			String username = activity.appPrefs.getString(Constants.usernameKey, "");
			String password = activity.appPrefs.getString(Constants.passwordKey, "");

			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
				String sendData = null;
				try {
					// Fields are comma-joined and the literal null becomes the text "null", giving
					// name,secret,null,1,deviceId.
					sendData = username + "," + password + "," + null + ",1," + activity.deviceId;
					Logger.verbose("loginauto==user==" + username);
					sendData = DesCipher.encrypt(sendData);
				} catch (Exception e) {

					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
					return;
				}
				if (NetworkUtil.isNetworkAvailable(activity)) {
					activity.login(sendData);
					
				} else {
					LoginHelper.showToast(activity, "网络异常");
					// Clear comes first in its own commit, then successKey false and tagKey home,
					// so the later values survive the clear.
					activity.prefs.edit().clear().commit();
					activity.prefs.edit().putBoolean(
							Constants.successKey, false).commit();
					activity.prefs.edit().putInt(Constants.tagKey,
							R.id.rb_home).commit();
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				activity.prefs.edit().clear().commit();
				activity.prefs.edit().putBoolean(Constants.successKey,
						false).commit();
				activity.prefs.edit().putInt(Constants.tagKey,
						R.id.rb_home).commit();
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}

		}
	}

}
