/*
 * Handler that completes logout on the settings screen once SettingExitThread or
 * SettingLogoutOkListener sends it a message.
 */
package com.jalritix.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jalritix.util.Constants;
import com.jalritix.util.DiskCache;
import com.jalritix.util.LoginHelper;

class SettingCleanHandler extends Handler
{
	final SettingActivity activity;

	SettingCleanHandler(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// The progress dialog is dismissed for every message, before the branch on its code.
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}

		switch (msg.what)
		{
		// Message 0 deletes cached files, clears appPrefs, blanks the saved password and closes
		// every tracked activity; message 2 shows the relogin dialog instead.
		case 0:
			if (activity.cacheDir.exists())
			{
				if (activity.cacheDir.listFiles().length > 0)
				{
					DiskCache.deleteRecursive(activity.cacheDir);
					LoginHelper.showToast(activity, "清理完成");
				}
			}
			activity.appPrefs.edit().clear().commit();
			activity.settingsPrefs.edit().putString(Constants.passwordKey, "").commit();
			activity.activityStack.finishAll((Context) activity);
			break;
		case 2:
			LoginHelper.showReloginDialog(activity);
			break;
		}

	}
}
