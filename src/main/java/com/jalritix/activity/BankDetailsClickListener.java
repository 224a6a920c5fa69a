/*
 * Click listener bound to a BankDetailsActivity whose onClick is empty, so any click it receives
 * has no effect.
 */
package com.jalritix.activity;

import android.view.View;

class BankDetailsClickListener implements View.OnClickListener
{
	final BankDetailsActivity activity;

	BankDetailsClickListener(BankDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}

}
