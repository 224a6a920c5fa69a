/*
 * Closes the ETC message screen when the view this listener is attached to is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class EtcMessageFinishListener implements View.OnClickListener {
    private final ETCmsgActivity activity;

    EtcMessageFinishListener(ETCmsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
