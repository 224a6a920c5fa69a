/*
 * Handles the weather response for HomeFragment. A failed request, an empty body or a reply whose
 * desc is not OK each show a toast. A good reply is posted to the fragment's handler as message 2.
 */
package com.jalritix.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.jalritix.bean.WeatherBean;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class WeatherCallback extends TextHttpResponseHandler {
	final HomeFragment owner;

	WeatherCallback(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		LoginHelper.showToast(owner.getActivity(), "未获取到天气信息！");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String weathers) {
		Logger.verbose("weather==" + weathers);
		if (TextUtils.isEmpty(weathers)) {
			LoginHelper.showToast(owner.getActivity(), "未获取到天气信息！");
		} else {
			Gson gson = new Gson();
			// The bean is stored on the fragment before the desc check. As a result, a reply with
			// a non-OK desc still replaces the earlier weather.
			owner.weather = gson.fromJson(weathers, WeatherBean.class);
			if (!"OK".equals(owner.weather.getDesc())) {
				LoginHelper.showToast(owner.getActivity(), "未获取到天气信息！");
			} else {
				Message msg = new Message();
				msg.obj = owner.weather;
				msg.what = 2;
				owner.handler.sendMessage(msg);
			}
		}
	}
}
