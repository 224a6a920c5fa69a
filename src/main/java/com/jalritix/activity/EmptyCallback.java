/*
 * Countdown-finish listener for RegisterActivity whose onFinish does nothing, so a finished
 * countdown triggers no action.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

class EmptyCallback implements CountdownButton.OnCountdownFinishListener {

	final RegisterActivity activity;

	EmptyCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {

	}
}
