/*
 * Click handler that closes its RechargeActivity by calling finish(), with nothing else done here.
 */
package com.jalritix.activity;

import android.view.View;

class FinishRechargeOnClick implements View.OnClickListener {

	final RechargeActivity activity;

	FinishRechargeOnClick(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
