/*
 * HTTP response handler for queryRecharge, built on ServerErrorHandler. Success closes the loading
 * dialog and passes the raw body to showRecharges. On failure, the base class handles the error
 * first and the dialog is closed afterwards.
 */
package com.jalritix.fragment;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;

import org.apache.http.Header;

class RechargeQueryResponseHandler extends ServerErrorHandler {
    final EtcRechargeFragment owner;

    RechargeQueryResponseHandler(EtcRechargeFragment owner, Activity context) {
        super(context);

        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Logger2.logWithTag("获取账单数据成功:::" + response);

        // The dialog is dismissed before parsing, so it is already closed even when showRecharges
        // hits a parse error.
        owner.loadingDialog.dismiss();
        owner.showRecharges(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);

        owner.loadingDialog.dismiss();
    }
}
