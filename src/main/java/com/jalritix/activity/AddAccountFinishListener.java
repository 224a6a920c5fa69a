/*
 * Closes the add-account screen when the view this listener is attached to is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class AddAccountFinishListener implements View.OnClickListener {
    private final AddAccountActivity activity;

    AddAccountFinishListener(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
