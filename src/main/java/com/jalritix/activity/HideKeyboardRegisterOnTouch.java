/*
 * Touch listener that hides RegisterActivity's soft keyboard using a window token from the focused
 * view or the touched view. Unlike the other keyboard listeners here, it always calls
 * hideSoftInputFromWindow, and that boolean decides whether the touch is consumed.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRegisterOnTouch implements View.OnTouchListener {

        final RegisterActivity activity;

        HideKeyboardRegisterOnTouch(RegisterActivity activity) {
                this.activity = activity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Falls back to the touched view, because getCurrentFocus() returns null when nothing has
                // focus.
                View focus = activity.getCurrentFocus();
                return imm.hideSoftInputFromWindow((focus != null ? focus : view)
                                .getWindowToken(), 0);
        }
}
