/*
 * Dialog button listener that opens NotificationUpdateActivity when a network connection is
 * available.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.http.NetworkUtil;
import com.jalritix.util.LoginHelper;

class SettingUpdateDialogListener implements DialogInterface.OnClickListener
{
	final SettingActivity activity;

	SettingUpdateDialogListener(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Without a connection only a no-network toast appears; with one,
		// NotificationUpdateActivity opens and activity.app.setEnabled(true) is called afterwards.
		if (NetworkUtil.isNetworkAvailable(activity))
		{
			Intent intent = new Intent(activity, NotificationUpdateActivity.class);
			activity.startActivity(intent);
			activity.app.setEnabled(true);
		}
		else
		{
			LoginHelper.showToast(activity, "网络无连接");
		}
	}
}
