/*
 * Click listener that opens OperatingActivity from the settings screen, leaving SettingActivity
 * beneath it on the back stack.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class SettingOperatingListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingOperatingListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, OperatingActivity.class);
		activity.startActivity(intent);
	}
}
