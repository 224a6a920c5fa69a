/*
 * Handles a dialog button press on the find-password screen, choosing by the action code given at
 * construction. Action 1 clears the shared Constants fields for ID card, phone, verify code and
 * both passwords, then closes the screen. Action 2 opens Login2Activity and closes the screen.
 * Every code, including any other, dismisses the dialog.
 */
package com.jalritix.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.util.Constants;

class DialogActionListener implements DialogInterface.OnClickListener {
    private final FindPasswordActivity activity;
    private final int action;

    DialogActionListener(FindPasswordActivity activity, int action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (action == 1) {
            Constants.idCard = "";
            Constants.phoneNumber = "";
            Constants.verifyCode = "";
            Constants.newPassword = "";
            Constants.confirmPassword = "";
            activity.finish();
        } else if (action == 2) {
            activity.startActivity(new Intent(activity, Login2Activity.class));
            activity.finish();
        }
        dialog.dismiss();
    }
}
