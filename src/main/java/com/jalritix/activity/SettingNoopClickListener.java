/*
 * Click listener held by SettingActivity whose onClick is empty, so clicks do nothing.
 */
package com.jalritix.activity;

import android.view.View;

class SettingNoopClickListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingNoopClickListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}
}
