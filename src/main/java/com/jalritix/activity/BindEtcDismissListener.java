/*
 * Countdown-finish callback for the bind-ETC screen; it keeps the activity reference but its
 * onFinish does nothing.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

// For the countdown button
class BindEtcDismissListener implements CountdownButton.OnCountdownFinishListener {

	final BindETCActivity activity;

	BindEtcDismissListener(BindETCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

}
