/*
 * Back-button click handler that finishes the log screen, returning to the screen beneath it.
 */
package com.jalritix.activity;

import android.view.View;

class LogBackClickListener implements View.OnClickListener {
    final LogActivity activity;

    LogBackClickListener(LogActivity logActivity) {
        activity = logActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
