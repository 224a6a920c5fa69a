/*
 * Click listener that closes its BillActivity by calling finish on every click.
 */
package com.jalritix.activity;

import android.view.View;

class BillFinishListener implements View.OnClickListener
{
	final BillActivity activity;

	BillFinishListener(BillActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
