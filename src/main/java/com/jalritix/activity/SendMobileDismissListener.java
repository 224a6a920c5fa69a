/*
 * Countdown-finish callback for the old-number code button; it keeps the handler reference and its
 * onFinish is empty.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

// For countdown button
class SendMobileDismissListener implements CountdownButton.OnCountdownFinishListener {

	final BoundphoneHandler handler;

	SendMobileDismissListener(BoundphoneHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onFinish() {
	}

}
