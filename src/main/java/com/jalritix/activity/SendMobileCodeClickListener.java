/*
 * Handles the send-code button for the old phone number. The trimmed input must be non-empty and
 * match the activity's phone regex. The code then encrypts "number,userInfo,3" into sendParams and
 * starts a SendMobileCodeThread.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

// The send mobile code button is clicked
class SendMobileCodeClickListener implements View.OnClickListener {

	final BoundphoneActivity activity;

	SendMobileCodeClickListener(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Storing oldPhoneValue here lets SendCodeClickListener reject a new number identical to
		// it.
		activity.oldPhoneValue = activity.oldPhoneField.getText().toString().trim();
		if (activity.oldPhoneValue.isEmpty()) {
			LoginHelper.showToast(activity, "请输入手机号");
		} else if (!activity.oldPhoneValue.matches(activity.phoneRegex)) {
			LoginHelper.showToast(activity, "手机号输入有误");
		} else {
			String phoneEncrypted = activity.oldPhoneValue + ","
					+ activity.userInfo + ",3";

			try {
				phoneEncrypted = DesCipher.encrypt(phoneEncrypted);
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.sendParams.put("sendData", phoneEncrypted);

			SendMobileCodeThread thread = new SendMobileCodeThread(this);
			thread.start();
		}
	}

}
