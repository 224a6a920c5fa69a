/*
 * Closes the ETC log screen when the view this listener is attached to is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final ETClogActivity activity;

    FinishClickListener(ETClogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
