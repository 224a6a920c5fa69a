/*
 * Click listener on the settings screen that opens AboutActivity, keeping SettingActivity
 * underneath because it is not finished.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class SettingAboutListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingAboutListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
