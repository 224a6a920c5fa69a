/*
 * Splash screen that stores the local IP and device id in Constants. Two seconds after onCreate it
 * hands control to SplashHandler, which chooses between the guide, auto-login and the main screen.
 * Two preference files are used: prefs, which is cleared and reset when no login happens, and
 * appPrefs, which holds the first-run flag and saved credentials. login posts encrypted data, and
 * SplashLoginCallback handles the reply.
 */
package com.jalritix.activity.guide;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Window;

import com.jalritix.activity.BaseActivity;
import com.jalritix.activity.R;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.NetworkUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {

	String deviceId;

	SharedPreferences prefs;

	/** 判断是否是首次开启新版本客户端 */
	boolean isFirstLaunch;

	SharedPreferences appPrefs;

	private RequestParams params = new RequestParams();

	/**
	 * 增加自动登陆的信息
	 * 
	 * @param sendData
	 */
	final void login(String sendData) {
		// params is a single field reused by every login call.
		params.put("sendData", sendData);

		HttpUtil.post("http://app1.etc-service.example:8090/etcapp/api/login", params,
				new SplashLoginCallback(this));
	}

	private Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this); // 数组的静态容器
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		appPrefs = getSharedPreferences(Constants.configMsgKey, MODE_PRIVATE);

		// Get the localIpAddress
		Constants.localIpAddress = NetworkUtils.getLocalIpAddress();

		TelephonyManager tm;
		// Get the device id
		try {
			tm = (TelephonyManager) getBaseContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			// getDeviceId can throw, for instance without the phone permission; the catch then
			// leaves deviceId null, and SplashHandler puts that value into its login string.
			deviceId = tm.getDeviceId();
			
			Constants.deviceId = deviceId;
			Constants.deviceIdDes = DesCipher.encrypt(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Message 88 after 2000 ms sets the splash duration; onDestroy removes it so no pending
		// message reaches a finished activity.
		handler.sendEmptyMessageDelayed(88, 2000);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(88);
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
