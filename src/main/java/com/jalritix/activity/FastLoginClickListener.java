/*
 * Switches the login screen to the quick login form, hiding the password form and highlighting the
 * quick login tab in white; PtLoginClickListener does the reverse.
 */
package com.jalritix.activity;

import android.graphics.Color;
import android.view.View;

import com.jalritix.util.Constants;

class FastLoginClickListener implements View.OnClickListener {
    final Login2Activity activity;

    FastLoginClickListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onClick(View v) {
        activity.fastLoginLayout.setVisibility(View.VISIBLE);
        activity.ptLoginLayout.setVisibility(View.GONE);
        activity.ptLogin.setTextColor(Color.parseColor("#a7c9ff"));
        activity.fastLogin.setTextColor(Color.parseColor("#ffffff"));

        // Clearing the held password and setting the shared busy flag to true marks this mode; the
        // other tab clears msg and sets the flag to false.
        activity.password = null;

        Constants.isBusy = true;
    }
}
