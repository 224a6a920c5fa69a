/*
 * Click listener that starts a SettingVersionThread to fetch the server version off the main
 * thread.
 */
package com.jalritix.activity;

import android.view.View;

class SettingCheckUpdateListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingCheckUpdateListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		(new SettingVersionThread(this)).start();
	}
}
