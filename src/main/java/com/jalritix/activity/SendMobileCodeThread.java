/*
 * Background thread that posts sendParams to the mobile-bind SMS endpoint through requestAndNotify
 * with code 0, the value BoundphoneHandler uses for the old-number countdown. A malformed URL is
 * only logged.
 */
package com.jalritix.activity;

import java.net.MalformedURLException;
import java.net.URL;

class SendMobileCodeThread extends Thread {

	final SendMobileCodeClickListener listener;

	SendMobileCodeThread(SendMobileCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			URL mURL = new URL(
					"http://app1.etc-service.example:8090/etcapp/api/sendMobileBindSmsCode");
			listener.activity.requestAndNotify(listener.activity.sendParams, 0, mURL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
