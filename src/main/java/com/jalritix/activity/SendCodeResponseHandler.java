/*
 * Response handler for the verification-code request on the bind-ETC screen; a successful reply is
 * only logged, and the stored activity is not used.
 */
package com.jalritix.activity;

import android.app.Activity;

import org.apache.http.Header;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;

// Logs the response to the verification code request
class SendCodeResponseHandler extends ServerErrorHandler {

	final BindETCActivity activity;

	SendCodeResponseHandler(BindETCActivity activity, Activity host) {
		super(host);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger2.logWithTag("获取验证码时的打印结果::" + responseString);
	}

}
