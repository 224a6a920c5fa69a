/*
 * Countdown-finish callback for the new-number code button; it holds the handler but onFinish is
 * empty.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

class SendCodeDismissListener implements CountdownButton.OnCountdownFinishListener {

	final BoundphoneHandler handler;

	SendCodeDismissListener(BoundphoneHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFinish() {
	}

}
