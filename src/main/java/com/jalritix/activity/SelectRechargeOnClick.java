/*
 * Marks the bankCardCheck option as chosen: it shows that option's check image, clears the other,
 * and sets selectedType to 1.
 */
package com.jalritix.activity;

import android.view.View;

class SelectRechargeOnClick implements View.OnClickListener {

	final RechargeActivity activity;

	SelectRechargeOnClick(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bankCardCheck.setImageResource(R.mipmap.chong_selected);
		activity.aliPayCheck.setImageResource(R.mipmap.chong_noselected);

		activity.selectedType = 1;
	}
}
