/*
 * Click handler that finishes the ChangePasswordActivity it was built with, closing the
 * change-password screen.
 */
package com.jalritix.activity;

import android.view.View;

class ChangePasswordCloseListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCloseListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
