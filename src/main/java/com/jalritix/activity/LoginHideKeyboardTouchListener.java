/*
 * Touch listener that hides the soft keyboard using the window token of hintLayout in
 * owner.activity. It returns the result of hideSoftInputFromWindow, so the touch counts as
 * consumed only when a keyboard was actually hidden.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginHideKeyboardTouchListener implements View.OnTouchListener {
    final KeyboardLayoutListener owner;

    LoginHideKeyboardTouchListener(KeyboardLayoutListener keyboardLayoutListener) {
        owner = keyboardLayoutListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return ((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(owner.activity.hintLayout.getWindowToken(), 0);
    }
}
