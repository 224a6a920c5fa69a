/*
 * Network callback for bill requests. On success it closes the progress dialog and passes the raw
 * reply to parseBills, which decrypts and shows it. On failure the inherited ServerErrorHandler
 * handling runs first and then the dialog is closed, so the spinner is dismissed on both paths.
 */
package com.jalritix.fragment;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;

import org.apache.http.Header;

class BillResponseHandler extends ServerErrorHandler {
    final HighwayBillFragment fragment;

    BillResponseHandler(HighwayBillFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger2.logWithTag("获取账单数据成功:::" + responseString);
        this.fragment.progressDialog.dismiss();
        this.fragment.parseBills(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        super.onFailure(statusCode, headers, responseString, error);
        this.fragment.progressDialog.dismiss();
    }
}
