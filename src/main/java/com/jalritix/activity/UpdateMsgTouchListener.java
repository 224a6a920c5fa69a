/*
 * Touch handler that hides the soft keyboard for the focused view. With nothing focused it returns
 * false, leaving the event to others. Otherwise it returns hideSoftInputFromWindow's result, so
 * the touch counts as consumed only when a keyboard was hidden.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UpdateMsgTouchListener implements View.OnTouchListener {
    final UpdateMsgActivity activity;

    UpdateMsgTouchListener(UpdateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        return imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

}
