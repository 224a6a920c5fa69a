/*
 * Click listener that asks for confirmation before logging out. The exit button runs
 * SettingLogoutOkListener with the clicked view, and the cancel button does nothing.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.view.View;

class SettingLogoutListener implements View.OnClickListener
{
	final SettingActivity activity;

	SettingLogoutListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("退出系统");
		builder.setMessage("是否退出当前系统?");
		// The dialog is not cancelable, so back or an outside touch cannot close it and one of the
		// buttons must be chosen.
		builder.setCancelable(false);
		builder.setPositiveButton("退出", new SettingLogoutOkListener(this, view));
		builder.setNegativeButton("取消", new SettingLogoutCancelListener(this));
		builder.show();
	}
}
