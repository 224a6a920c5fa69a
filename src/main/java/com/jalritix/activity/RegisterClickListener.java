/*
 * Moves from login to the registration screen, finishing the login screen so it is not left
 * beneath the new one.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final Login2Activity activity;

    RegisterClickListener(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onClick(View v) {
        Intent registerIntent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(registerIntent);
        activity.finish();
        // The custom transition is applied right after startActivity and finish, so it animates
        // this switch.
        activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
}
