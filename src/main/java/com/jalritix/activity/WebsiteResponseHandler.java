/*
 * HTTP callback for WebsiteActivity's agent queries, built on ServerErrorHandler. On success it
 * scrolls the list to the top, clears the progress popup and bar, logs the body, passes it with
 * requestType to parseAgentResponse and stops the spinner. On failure it logs and clears the same
 * three indicators but leaves the list unchanged.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.view.View;

import com.jalritix.http.ServerErrorHandler;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;

import org.apache.http.Header;

class WebsiteResponseHandler extends ServerErrorHandler {
    final WebsiteActivity websiteActivity;
    final int requestType;

    /**
     * websiteActivity supplies the UI fields; activity goes only to the superclass.
     */
    WebsiteResponseHandler(WebsiteActivity websiteActivity, Activity activity,
                           int requestType) {
        super(activity);
        this.websiteActivity = websiteActivity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseBody) {
        if (websiteActivity.recyclerView != null) {
            websiteActivity.recyclerView.scrollToPosition(0);
        }
        if (websiteActivity.popProgress.isShowing()) {
            websiteActivity.popProgress.dismiss();
        }
        Logger2.logWithTag("联网成功了结果为::::" + responseBody);
        Logger.verbose("查网点=onSuccess==" + responseBody);
        websiteActivity.progressBar.setVisibility(View.GONE);
        // requestType is passed through untouched so parseAgentResponse can tell which query this
        // reply answers.
        websiteActivity.parseAgentResponse(responseBody, requestType);
        websiteActivity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
        Logger.verbose("查网点=onFailure==" + responseBody + statusCode);
        if (websiteActivity.popProgress.isShowing()) {
            websiteActivity.popProgress.dismiss();
        }
        websiteActivity.refreshLayout.setRefreshing(false);
        websiteActivity.progressBar.setVisibility(View.GONE);
    }

}
