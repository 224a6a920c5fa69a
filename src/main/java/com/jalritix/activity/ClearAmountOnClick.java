/*
 * Click handler that empties the amount field of its RechargeActivity.
 */
package com.jalritix.activity;

import android.view.View;

class ClearAmountOnClick implements View.OnClickListener {

	final RechargeActivity activity;

	ClearAmountOnClick(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.moneyInput.setText("");
	}
}
