/*
 * Closes the log screen by finishing the activity it holds whenever the clicked view fires.
 */
package com.jalritix.activity;

import android.view.View;

class LogBackListener implements View.OnClickListener {
    final ZZlogActivity activity;

    LogBackListener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
