/*
 * Finish callback for a CountdownButton on ChangePasswordActivity; it runs no code when the
 * countdown ends.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

class ChangePasswordKeyboardCallback implements CountdownButton.OnCountdownFinishListener {
    final ChangePasswordActivity activity;

    ChangePasswordKeyboardCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {}
}
