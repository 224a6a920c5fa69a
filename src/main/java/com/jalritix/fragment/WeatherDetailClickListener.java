/*
 * Opens WeatherDetailActivity with HomeFragment.weather as a serializable extra under weatherBean.
 * The value is read at tap time, so it is whatever WeatherCallback last stored.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.WeatherDetailActivity;

class WeatherDetailClickListener implements View.OnClickListener {

	final HomeFragment owner;

	WeatherDetailClickListener(HomeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(),
				WeatherDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("weatherBean", owner.weather);
		intent.putExtras(b);
		owner.startActivity(intent);
	}
}
