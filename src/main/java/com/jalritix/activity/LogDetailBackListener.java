/*
 * Finishes the log detail activity it was given when clicked, returning to whatever screen started
 * it.
 */
package com.jalritix.activity;

import android.view.View;

class LogDetailBackListener implements View.OnClickListener {
    final ZZlogDetailActivity activity;

    LogDetailBackListener(ZZlogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
