/*
 * Handler that reacts to the result of sending feedback from SuggestActivity.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.LoginHelper;

class SuggestHandler extends Handler
{
	final SuggestActivity activity;

	SuggestHandler(SuggestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// Message 1 means the feedback went through, so both inputs are cleared and a thank-you
		// toast is shown; message 2 asks for a relogin.
		case 1:
			activity.msgEdit.setText("");
			activity.addressEdit.setText("");
			LoginHelper.showToast(activity, "反馈成功，感谢您提出的宝贵意见！");
			break;
		case 2:
			LoginHelper.showReloginDialog(activity);
			break;
		}
	}
}
