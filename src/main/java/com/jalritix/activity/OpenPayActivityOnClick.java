/*
 * Click handler that opens OIPayActivity from RechargeActivity2 without finishing it, so going
 * back returns to the recharge screen.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class OpenPayActivityOnClick implements View.OnClickListener {

	final RechargeActivity2 activity;

	OpenPayActivityOnClick(RechargeActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OIPayActivity.class);
		activity.startActivity(intent);
	}

}
