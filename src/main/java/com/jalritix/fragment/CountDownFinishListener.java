/*
 * Receives the finish event of the auth-code countdown on FindPasswordStep2Fragment and takes no
 * action when it fires.
 */
package com.jalritix.fragment;

import com.jalritix.util.CountdownButton;

class CountDownFinishListener implements CountdownButton.OnCountdownFinishListener {
    final FindPasswordStep2Fragment owner;

    CountDownFinishListener(FindPasswordStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {

    }
}
