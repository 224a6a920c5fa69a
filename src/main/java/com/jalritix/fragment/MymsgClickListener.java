/*
 * Tap handler on MeFragment's name text. It opens MymsgActivity without checking login state.
 */
package com.jalritix.fragment;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.MymsgActivity;

class MymsgClickListener implements View.OnClickListener {
	final MeFragment owner;

	MymsgClickListener(MeFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.getActivity(),
				MymsgActivity.class);
		owner.startActivity(intent);
	}

}
