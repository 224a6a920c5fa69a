/*
 * Login icon handler for MeFragment. Each tap opens Login2Activity from the fragment's activity,
 * whatever the current login state.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.Login2Activity;

/**
 * @类名 MeLoginClickListener
 * @功能 登录监听
 */
class MeLoginClickListener implements View.OnClickListener {
	final MeFragment owner;

	MeLoginClickListener(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(),
				Login2Activity.class);
		owner.startActivity(intent);
	}
}
