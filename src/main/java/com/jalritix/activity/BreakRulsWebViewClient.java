/*
 * Keeps link navigation inside the BreakRulsActivity WebView. It reports page start and page
 * finish to the activity's handler as messages 10 and 20, which BreakRulsHandler maps to showing
 * and hiding the progress bar.
 */
package com.jalritix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BreakRulsWebViewClient extends WebViewClient {
    final BreakRulsActivity activity;

    BreakRulsWebViewClient(BreakRulsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView1, String url) {
        // Loading the URL in this same view and returning true stops the system from handing the
        // link to another app.
        webView1.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.handler.sendEmptyMessage(20);
    }
}
