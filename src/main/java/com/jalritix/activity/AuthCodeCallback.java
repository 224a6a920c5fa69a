/*
 * Listens for the end of the login screen's countdown button; its finish callback performs no work
 * when it fires.
 */
package com.jalritix.activity;

import com.jalritix.util.CountdownButton;

class AuthCodeCallback implements CountdownButton.OnCountdownFinishListener {
    final Login2Activity activity;

    AuthCodeCallback(Login2Activity login2Activity) {
        activity = login2Activity;
    }

    @Override
    public void onFinish() {
    }
}
