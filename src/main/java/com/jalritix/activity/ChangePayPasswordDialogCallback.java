/*
 * Countdown-finished callback for the change-pay-password screen; its onFinish is empty, so the
 * end of the countdown triggers nothing here.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

class ChangePayPasswordDialogCallback implements CountdownButton.OnCountdownFinishListener {
	final ChangePayPasswordActivity activity;
	
	ChangePayPasswordDialogCallback(ChangePayPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		
	}

}
