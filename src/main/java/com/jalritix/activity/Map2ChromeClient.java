/*
 * Mirrors page load progress onto the map screen's progress bar: it shows the bar at 0, updates
 * the value on every callback and hides the bar at 100.
 */
package com.jalritix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class Map2ChromeClient extends WebChromeClient {
    final Map2Activity activity;

    Map2ChromeClient(Map2Activity map2Activity) {
        activity = map2Activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        // postInvalidate asks for a redraw through the view's message queue, so the new value is
        // drawn.
        activity.progressBar.postInvalidate();
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
