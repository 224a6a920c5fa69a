/*
 * Handler for SetpaypasswordSubmitThread's messages: message 1 shows the result dialog, and 2 asks
 * the user to log in again when no token was found.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.LoginHelper;

class SetpaypasswordHandler extends Handler
{
	final SetpaypasswordActivity activity;

	SetpaypasswordHandler(SetpaypasswordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			activity.showResultDialog();
			break;
		case 2:
			LoginHelper.showReloginDialog(activity);
			break;
		}
	}
}
