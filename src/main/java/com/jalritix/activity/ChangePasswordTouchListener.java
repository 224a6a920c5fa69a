/*
 * Touch handler that hides the activity's SecureKeyboard when it is showing. It returns false, so
 * the touched view still receives the event as usual.
 */
package com.jalritix.activity;

import android.view.MotionEvent;
import android.view.View;

class ChangePasswordTouchListener implements View.OnTouchListener {
    final ChangePasswordActivity activity;

    ChangePasswordTouchListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (this.activity.keyboard != null && this.activity.keyboard.isShowing()) {
            this.activity.keyboard.hide();
        }
        return false;
    }
}
