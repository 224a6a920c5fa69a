/*
 * Click handler that opens LoginHelper's give-up dialog over RechargeActivity2 and does nothing
 * else.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.LoginHelper;

class ShowInfoOnClick implements View.OnClickListener {

	final RechargeActivity2 activity;

	ShowInfoOnClick(RechargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginHelper.showGiveUpDialog(activity);
	}

}
