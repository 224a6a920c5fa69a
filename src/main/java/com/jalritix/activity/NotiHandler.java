/*
 * Shows NotiActivity's progress bar on message 10 and hides it on 20, the codes NotiWebViewClient
 * sends when a page starts and finishes loading. Other codes are ignored, and so is a null bar.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NotiHandler extends Handler {
    final NotiActivity activity;
    NotiHandler(NotiActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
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
