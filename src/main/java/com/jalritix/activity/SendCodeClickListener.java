/*
 * Handles the send-code button for the new phone number. The trimmed input is rejected if it is
 * empty, equals the old number, or fails the activity's regex. Otherwise "number,4" is encrypted
 * into sendParams and a SendCodeThread is started.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

class SendCodeClickListener implements View.OnClickListener {

	final BoundphoneActivity activity;

	SendCodeClickListener(BoundphoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.newPhoneValue = activity.newPhoneField.getText().toString().trim();
		if (activity.newPhoneValue.isEmpty()) {
			LoginHelper.showToast(activity, "请输入手机号");
		} else if (activity.newPhoneValue.equals(activity.oldPhoneValue)) {
			LoginHelper.showToast(activity, "两次输入的手机号码一样，请重新输入");
		} else if (!activity.newPhoneValue.matches(activity.phoneRegex)) {
			LoginHelper.showToast(activity, "手机号输入有误");
		} else {

			// The suffix 4 follows the number, e.g. the number then ",4"; the old-number flow
			// appends 3 instead.
			String phoneEncrypted2 = activity.newPhoneValue + ",4";

			try {
				phoneEncrypted2 = DesCipher.encrypt(phoneEncrypted2);
			} catch (Exception e) {
				e.printStackTrace();
			}

			activity.sendParams.put("sendData", phoneEncrypted2);

			SendCodeThread thread = new SendCodeThread(this);
			thread.start();
		}
	}

}
