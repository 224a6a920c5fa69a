/*
 * Back-button click handler that closes UpdateMsgActivity by calling finish(), with nothing saved
 * first.
 */
package com.jalritix.activity;

import android.view.View;

class UpdateMsgBackListener implements View.OnClickListener {
    final UpdateMsgActivity activity;

    UpdateMsgBackListener(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
