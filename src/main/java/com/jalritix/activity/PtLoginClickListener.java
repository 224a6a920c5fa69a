/*
 * Switches the login screen back to the password form, hiding the quick login form and
 * highlighting the password tab in white; FastLoginClickListener does the reverse.
 */
package com.jalritix.activity;

import android.graphics.Color;
import android.view.View;

import com.jalritix.util.Constants;

class PtLoginClickListener implements View.OnClickListener {
    final Login2Activity activity;

    PtLoginClickListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onClick(View v) {
        activity.fastLoginLayout.setVisibility(View.GONE);
        activity.ptLoginLayout.setVisibility(View.VISIBLE);
        activity.ptLogin.setTextColor(Color.parseColor("#ffffff"));
        activity.fastLogin.setTextColor(Color.parseColor("#a7c9ff"));

        // Clearing msg and setting the shared busy flag to false marks password mode, the opposite
        // of what the quick login tab does.
        activity.msg = null;

        Constants.isBusy = false;

    }
}
