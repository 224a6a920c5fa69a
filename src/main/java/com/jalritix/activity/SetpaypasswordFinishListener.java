/*
 * Click listener that closes the SetpaypasswordActivity by calling finish, with no other cleanup.
 */
package com.jalritix.activity;

import android.view.View;

class SetpaypasswordFinishListener implements View.OnClickListener
{
	final SetpaypasswordActivity activity;

	SetpaypasswordFinishListener(SetpaypasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
