/*
 * Receives the service-news response for ServiceDynamicsFragment. On success it hides the owner's
 * progress bar, parses the body into a ServiceDongTai with Gson and posts it to the owner's
 * handler. On failure it runs the base error handling and then hides the progress bar.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import com.jalritix.bean.ServiceDongTai;
import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;
import com.google.gson.Gson;

import org.apache.http.Header;

class ServiceResponseHandler extends ServerErrorHandler {
	final ServiceDynamicsFragment owner;
	ServiceResponseHandler(ServiceDynamicsFragment owner,Activity context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody) {
		Logger2.logWithTag("联网成功获得的数据::"+responseBody);
		owner.progressBar.setVisibility(View.GONE);
		Gson gson = new Gson();
		ServiceDongTai serviceDongTai = gson.fromJson(responseBody, ServiceDongTai.class);
		// The owner's handler must read what = 1 as carrying the parsed ServiceDongTai in obj.
		Message message = new Message();
		message.what = 1;
		message.obj = serviceDongTai;
		owner.handler.sendMessage(message);
	}
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		owner.progressBar.setVisibility(View.GONE);
	}
}
