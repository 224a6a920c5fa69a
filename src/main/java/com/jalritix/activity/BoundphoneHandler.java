/*
 * Runs on the UI thread and reacts to codes sent by the phone-binding worker threads. Codes 0 and
 * 1 start a countdown on the old or new number's code button. Code 2 stores the returned member
 * message in preferences and shows the result dialog. Code 3 opens the re-login dialog.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.CountdownButton;
import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

class BoundphoneHandler extends Handler {

	final BoundphoneActivity activity;

	BoundphoneHandler(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		// Start the countdown on the old phone's code button
		case 0:
			// Both countdown cases overwrite activity.countDown, so only the most recent countdown
			// stays referenced.
			activity.countDown = new CountdownButton(activity.oldCodeButton,
					"获取中...", 180, 1);
			activity.countDown.setListener(new SendMobileDismissListener(this));
			activity.countDown.startCountdown();
			break;

		// Start the countdown on the new phone's code button
		case 1:
			activity.countDown = new CountdownButton(activity.newCodeButton,
					"获取中...", 180, 1);
			activity.countDown.setListener(new SendCodeDismissListener(this));
			activity.countDown.startCountdown();
			break;

		case 2:
			String memberMsg = (String) msg.obj;
			activity.prefs.edit()
					.putString(Constants.memberMsgKey, memberMsg).commit();
			activity.showMessageDialog();
			break;
			
		case 3:
			// 需要重新登录
			LoginHelper.showReloginDialog(activity);
			break;

		default:
			break;
		}
	}

}
