/*
 * Receives the notice query reply. On success it hides the progress bar, parses the body with Gson
 * into ServiceDongTai and posts it as message 1 to the fragment's handler. On failure it first
 * lets ServerErrorHandler handle the error, then hides the bar.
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

class ServiceNoticeResponseHandler extends ServerErrorHandler {

	final ServiceNoticeFragment owner;

	ServiceNoticeResponseHandler(ServiceNoticeFragment fragment, Activity activity) {
		super(activity);
		owner = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		// 联网成功获得的数据
		Logger2.logWithTag("联网成功获得的数据::" + responseString);
		owner.progressBar.setVisibility(View.GONE);
		Gson gs = new Gson();
		// Gson returns null for an empty body, and ServiceNoticeHandler treats a null object as a
		// failed load.
		ServiceDongTai serviceDongTai = gs.fromJson(responseString,
				ServiceDongTai.class);
		Message msg = new Message();
		msg.what=1;
		msg.obj=serviceDongTai;
		owner.handler.sendMessage(msg);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String errorResponse,
			Throwable e) {
		super.onFailure(statusCode, headers, errorResponse, e);
		owner.progressBar.setVisibility(View.GONE);
	}
}
