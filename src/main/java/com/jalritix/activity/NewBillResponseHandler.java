/*
 * Handles the bill-total response. On success it logs the body, closes the loading dialog and
 * passes the body to parseBillTotal. On failure ServerErrorHandler's handling runs first, then the
 * dialog is closed.
 */
package com.jalritix.activity;

import android.app.Activity;

import org.apache.http.Header;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;

class NewBillResponseHandler extends ServerErrorHandler {
    final NewBillActivity activity;
    NewBillResponseHandler(NewBillActivity activity,
            Activity ctx) {
        super(ctx);
        this.activity=activity;
	}

    @Override
    public void onSuccess(int statusCode,
            Header[] headers, String responseString) {
		Logger2.logWithTag("获得的数据成功:::"+responseString);
        activity.loadingDialog.dismiss();
        // The dialog is dismissed before parsing, so it is already closed if parseBillTotal
        // throws.
        activity.parseBillTotal(responseString);
	}

	@Override
	public void onFailure(int statusCode,
 Header[] headers, String errorString,
            Throwable error) {
		super.onFailure(statusCode, headers, errorString, error);
        activity.loadingDialog.dismiss();
	}

}
