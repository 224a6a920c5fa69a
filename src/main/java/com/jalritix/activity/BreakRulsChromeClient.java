/*
 * Drives the BreakRulsActivity progress bar from WebView load progress. It shows the bar at 0 and
 * updates it on every report. At 100 it hides the bar and reveals the back button.
 */
package com.jalritix.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BreakRulsChromeClient extends WebChromeClient {
    final BreakRulsActivity activity;

    BreakRulsChromeClient(BreakRulsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Progress 0 marks a fresh load, so a bar hidden by the previous load is shown again.
        if (newProgress == 0) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        this.activity.progressBar.setProgress(newProgress);
        // postInvalidate requests a redraw and may be called from any thread.
        this.activity.progressBar.postInvalidate();
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.backButton.setVisibility(View.VISIBLE);
        }
    }
}
