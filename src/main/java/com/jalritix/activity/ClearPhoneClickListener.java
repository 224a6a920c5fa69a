/*
 * Click handler that empties the username field on the login screen, leaving the password field
 * untouched.
 */
package com.jalritix.activity;

import android.view.View;

class ClearPhoneClickListener implements View.OnClickListener {
    final Login2Activity activity;

    ClearPhoneClickListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onClick(View v) {
        activity.etUsername.setText("");
    }
}
