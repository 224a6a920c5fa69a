/*
 * On every global layout pass, installs a fresh LoginHideKeyboardTouchListener on the hint layout,
 * replacing the previous one, and hands it this object so it can reach the login screen.
 */
package com.jalritix.activity;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Login2Activity activity;

    KeyboardLayoutListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.hintLayout.setOnTouchListener(new LoginHideKeyboardTouchListener(KeyboardLayoutListener.this));
    }
}
