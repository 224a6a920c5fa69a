/*
 * Touch handler for the new-password field. It keeps the system keyboard off the field, gets the
 * SecureKeyboard bound to the field and to keyboard_view, stores that keyboard on the activity and
 * shows it.
 */
package com.jalritix.activity;

import android.view.MotionEvent;
import android.view.View;

import com.jalritix.util.SecureKeyboard;
import com.jalritix.view.StockKeyboardView;

class ChangePasswordKeyboardTouchListener implements View.OnTouchListener {
    final ChangePasswordActivity activity;

    ChangePasswordKeyboardTouchListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        SecureKeyboard.disableSystemKeyboard(this.activity,
                this.activity.newPasswordInput);
        this.activity.keyboard = SecureKeyboard.getInstance(
                this.activity.getApplicationContext(),
                this.activity.newPasswordInput,
                (StockKeyboardView) this.activity.findViewById(R.id.keyboard_view));
        this.activity.keyboard.show();
        // Returning false leaves the touch unconsumed, so the field still gets its normal touch
        // handling, such as focus.
        return false;
    }
}
