/*
 * Touch listener that hides the soft keyboard for RechargeActivity, reaching the system service
 * and the focused view through that activity's own activity field.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRechargeOnTouch implements View.OnTouchListener {

        final RechargeActivity activity;

        HideKeyboardRechargeOnTouch(RechargeActivity activity) {
                this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) activity.activity
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = activity.activity.getCurrentFocus();
                // The && short-circuits to false when nothing has focus, so
                // hideSoftInputFromWindow is never called with a null view; a true result consumes
                // the touch.
                return focus != null && imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
}
