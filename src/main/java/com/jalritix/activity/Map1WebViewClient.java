/*
 * Keeps navigation inside the map WebView and reports page start and finish to the activity's
 * handler as messages 10 and 20, which Map1WebHandler turns into progress bar visibility.
 */
package com.jalritix.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class Map1WebViewClient extends WebViewClient {
    final Map1Activity activity;

    Map1WebViewClient(Map1Activity map1Activity) {
        activity = map1Activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the link in this same view and returning true keeps the navigation inside the
        // WebView instead of handing the URL elsewhere.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.handler.sendEmptyMessage(10);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.handler.sendEmptyMessage(20);
    }
}
