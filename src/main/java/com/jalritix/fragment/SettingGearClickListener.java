/*
 * Handler for MeFragment's second settings icon. Like SettingClickListener, it opens
 * SettingActivity on every tap.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.SettingActivity;

class SettingGearClickListener implements View.OnClickListener {
	final MeFragment owner;

	SettingGearClickListener(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(), SettingActivity.class);
		owner.startActivity(intent);
	}
}
