/*
 * Handles the asynchronous reply to HttpUtils.requestToken. On success it stores tokenId + "_" +
 * body, or "" for an empty body, in HttpUtils.token and passes it to the callback; on failure
 * ServerErrorHandler's onFailure runs first, then onTokenFailed.
 */
package com.jalritix.util;

import android.app.Activity;
import android.text.TextUtils;

import com.jalritix.http.ServerErrorHandler;

import org.apache.http.Header;

final class TokenResponseHandler extends ServerErrorHandler {

    final HttpUtils.TokenCallback callback;
    final String tokenId;

    TokenResponseHandler(Activity mContext, HttpUtils.TokenCallback callback, String tokenId) {
        super(mContext);
        this.callback = callback;
        this.tokenId = tokenId;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // only the length is logged, never the token itself
        Logger2.logWithTag(""+(responseString == null ? 0 : responseString.length()));

        // An empty or null body still counts as success and yields an empty token.
        if (TextUtils.isEmpty(responseString)) {
            HttpUtils.token = "";
            this.callback.onTokenReceived(HttpUtils.token);
        } else {
            HttpUtils.token = this.tokenId + "_" + responseString;
            this.callback.onTokenReceived(HttpUtils.token);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
        super.onFailure(statusCode, headers, s, throwable);
        this.callback.onTokenFailed();
    }
}
