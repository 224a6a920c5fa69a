/*
 * Negative-button listener for the logout confirmation dialog; it does nothing, so pressing cancel
 * only dismisses the dialog.
 */
package com.jalritix.activity;

import android.content.DialogInterface;

class SettingLogoutCancelListener implements DialogInterface.OnClickListener
{
	final SettingLogoutListener owner;

	SettingLogoutCancelListener(SettingLogoutListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
