/*
 * Receives the reply to the bill query posted by CarEPayFragment.queryBills. On success it closes
 * the loading dialog and hands the raw body to showBills. On failure it first lets the base
 * handler react.
 */
package com.jalritix.fragment;

import android.app.Activity;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger2;

import org.apache.http.Header;

class BillQueryHandler extends ServerErrorHandler {
    final CarEPayFragment owner;

    BillQueryHandler(CarEPayFragment fragment, Activity activity) {
        super(activity);
        owner = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger2.logWithTag("获取账单数据成功:::" + responseString);
        owner.loadingDialog.dismiss();
        owner.showBills(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        owner.loadingDialog.dismiss();
        // Clearing the flag lets CarEPayFragment.onScroll start another load-more after a failed
        // page request.
        owner.loadingMore = false;
    }
}
