/*
 * Handler that compares the installed version code with the server's, after SettingVersionThread
 * has stored both values.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;

class SettingVersionHandler extends Handler
{
	final SettingActivity activity;

	SettingVersionHandler(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		Logger2.logWithTag("本地版本::" + activity.displayScale + "服务器版本::" + SettingActivity.textScale);
		// Only a strictly lower local code shows the update dialog; an equal or higher one, such
		// as 12 against 12.0, shows the already-latest toast.
		if (activity.displayScale < SettingActivity.textScale)
		{
			activity.showUpdateDialog();
		}
		else
		{
			LoginHelper.showToast(activity, "当前已是最新版本");
		}
	}
}
