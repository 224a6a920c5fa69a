/*
 * Click listener that opens BoundphoneActivity from a SafetyActivity and does not call finish, so
 * the safety screen stays on the back stack.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class SafetyBoundPhoneListener implements View.OnClickListener
{
	final SafetyActivity activity;

	SafetyBoundPhoneListener(SafetyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, BoundphoneActivity.class);
		activity.startActivity(intent);
	}
}
