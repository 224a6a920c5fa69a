/*
 * Hides the soft keyboard when the find-password screen is touched, using the window token of the
 * focused view.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
    private final FindPasswordActivity activity;

    HideKeyboardTouchListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no token to pass, so false leaves the touch unhandled.
        if (activity.getCurrentFocus() == null) {
            return false;
        } else {
            // The return value of hideSoftInputFromWindow decides whether the touch counts as
            // consumed.
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);

        }
    }
}
