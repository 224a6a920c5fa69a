/*
 * Click handler that finishes the CallActivity it was built with, closing that screen.
 */
package com.jalritix.activity;

import android.view.View;

class CallCloseListener implements View.OnClickListener {
    final CallActivity activity;

    CallCloseListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
