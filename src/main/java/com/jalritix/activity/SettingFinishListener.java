/*
 * Click listener that closes the SettingActivity by calling finish when its view is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class SettingFinishListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingFinishListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
