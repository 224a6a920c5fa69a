/*
 * Click listener that starts SetpaypasswordActivity from a SafetyActivity without finishing it, so
 * going back returns to the safety screen.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class SafetySetPayPasswordListener implements View.OnClickListener
{
	final SafetyActivity activity;

	SafetySetPayPasswordListener(SafetyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, SetpaypasswordActivity.class);
		activity.startActivity(intent);
	}
}
