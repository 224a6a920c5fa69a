/*
 * Base activity that carries login and device state, held in static Constants fields, across an
 * activity the system killed and recreated. onSaveInstanceState writes those statics into the
 * bundle under the key strings below, and onCreate reads them back when a bundle is present.
 * Subclasses call super.onCreate early, so their own setup sees the restored values.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalritix.util.Constants;
import com.jalritix.util.Logger2;

public class BaseActivity extends Activity {
	/**********************保存实例的key值**********************/
	String deviceIdDesKey = "DeviceIdDES";
	/**
	 * The save path and the restore path share each key, so renaming a key on only one side makes
	 * that value come back as its default. Several keys differ from the field they hold; for
	 * example, channelId stores Constants.pendingText.
	 */
	String deviceIdKey = "DeviceId";
	String isLoginsKey = "isLogins";
	String channelIdKey = "channelId";
	String mobileKey = "mobile";
	String phoneNoKey = "PhoneNo";
	String ipAddressKey = "IpAdress";
	String forceLoginKey = "forceLogin";
	String isAutoLoginKey = "isAutoLogin";
	String isFastLoginKey = "isFastLogin";
	String isEtcUserKey = "isETCUser";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//到这里，其实是有两种情况：一、是正常进入，savedInstanceState为空；二、是异常退出又重新由系统进入，savedInstanceState不为空
		if (savedInstanceState != null){
			Logger2.logWithTag("BaseActivity的savedInstanceState不为空");
			//当保存实例时的相应KEY不为空时，更新为保存时的各个静态变量值
			Constants.deviceIdDes = savedInstanceState.getString(deviceIdDesKey, "");
			Constants.deviceId = savedInstanceState.getString(deviceIdKey, "");
			Constants.pendingText = savedInstanceState.getString(channelIdKey, "");
			Constants.mobile = savedInstanceState.getString(mobileKey, "");
			Constants.phoneNumber = savedInstanceState.getString(phoneNoKey, "");
			Constants.logoutFlag = savedInstanceState.getInt(forceLoginKey, 0);
			Constants.isLoggedIn = savedInstanceState.getBoolean(isLoginsKey, false);
			Constants.isFetching = savedInstanceState.getBoolean(isAutoLoginKey, false);
			Constants.isBusy = savedInstanceState.getBoolean(isFastLoginKey, false);
			Constants.isEtcUser = savedInstanceState.getBoolean(isEtcUserKey, false);
		}else {
			Logger2.logWithTag("BaseActivity的savedInstanceState为空");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//保存实例时，把当前的静态变量值存入outState
		Logger2.logWithTag("我是BaseActivity的onSaveInstanceState");
		outState.putString(deviceIdDesKey, Constants.deviceIdDes);
		outState.putString(deviceIdKey, Constants.deviceId);
		outState.putString(channelIdKey, Constants.pendingText);
		outState.putString(mobileKey, Constants.mobile);
		outState.putString(phoneNoKey, Constants.phoneNumber);
		// Constants.localIpAddress is saved, but onCreate does not read it back.
		outState.putString(ipAddressKey, Constants.localIpAddress);
		outState.putInt(forceLoginKey, Constants.logoutFlag);
		outState.putBoolean(isLoginsKey, Constants.isLoggedIn);
		outState.putBoolean(isAutoLoginKey, Constants.isFetching);
		outState.putBoolean(isFastLoginKey, Constants.isBusy);
		outState.putBoolean(isEtcUserKey, Constants.isEtcUser);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Only logs and delegates, because onCreate, which runs before this callback, has already
		// restored the static values.
		Logger2.logWithTag("BaseActivity起开时取出值");
		super.onRestoreInstanceState(savedInstanceState);
	}
}
