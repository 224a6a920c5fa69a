/*
 * Handles page-load signals for the map screen on the handler's thread: what 10, posted by
 * Map1WebViewClient when a page starts, shows the progress bar, and what 20, posted when it
 * finishes, hides it.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class Map1WebHandler extends Handler {
    final Map1Activity activity;

    Map1WebHandler(Map1Activity map1Activity) {
        activity = map1Activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // The null checks cover a message that arrives before the bar exists; any other
                // code is ignored.
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                if (activity.progressBar != null) {
                    activity.progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
