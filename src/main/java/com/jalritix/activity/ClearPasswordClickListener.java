/*
 * Click handler that empties the password field, leaving the username field and other login input
 * untouched.
 */
package com.jalritix.activity;

import android.view.View;

class ClearPasswordClickListener implements View.OnClickListener {
    final Login2Activity activity;

    ClearPasswordClickListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onClick(View v) {
        activity.etPassword.setText("");
    }
}
