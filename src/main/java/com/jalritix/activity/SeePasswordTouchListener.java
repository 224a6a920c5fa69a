/*
 * Shows the password as readable text only while the touched view is held down, and masks it again
 * when the finger lifts.
 */
package com.jalritix.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class SeePasswordTouchListener implements View.OnTouchListener {
    final Login2Activity activity;

    SeePasswordTouchListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The URI variation carries no password flag, so the characters stay visible
                // during the press.
                activity.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
                break;
            case MotionEvent.ACTION_UP:
                activity.etPassword.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view's own click handling never runs; other
        // actions, such as a cancel, keep the current input type.
        return true;
    }
}
