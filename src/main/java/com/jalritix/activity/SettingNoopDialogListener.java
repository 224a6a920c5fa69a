/*
 * Dialog button listener for SettingActivity with an empty onClick; pressing the button only lets
 * the dialog dismiss.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class SettingNoopDialogListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;

	SettingNoopDialogListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
