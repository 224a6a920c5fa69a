/*
 * Click handler that keeps the system keyboard off the new-password field and hides the
 * SecureKeyboard if one exists; it sends no request.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.SecureKeyboard;

class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SecureKeyboard.disableSystemKeyboard(this.activity, this.activity.newPasswordInput);
        // keyboard is set in ChangePasswordKeyboardTouchListener and may still be null here.
        if (this.activity.keyboard != null) {
            this.activity.keyboard.hide();
        }
    }
}
