/*
 * Click listener that closes its SafetyActivity with finish, returning to the previous screen.
 */
package com.jalritix.activity;

import android.view.View;

class SafetyFinishListener implements View.OnClickListener
{
	final SafetyActivity activity;

	SafetyFinishListener(SafetyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
