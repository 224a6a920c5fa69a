/*
 * Background thread that posts the activity's sendParams to the SMS-code endpoint through
 * requestAndNotify with code 1, the value BoundphoneHandler uses for the new-number countdown.
 */
package com.jalritix.activity;

import java.net.MalformedURLException;
import java.net.URL;

class SendCodeThread extends Thread {

	final SendCodeClickListener listener;

	SendCodeThread(SendCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			URL mURL = new URL("http://app1.etc-service.example:8090/etcapp/api/sendSmsCode");
			listener.activity.requestAndNotify(listener.activity.sendParams, 1, mURL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
