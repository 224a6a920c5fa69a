/*
 * Forwards clicks on the auth-code button to FindPasswordStep2Fragment.getAuthCode, so each press
 * starts a new countdown and, when online, a new SMS request.
 */
package com.jalritix.fragment;

import android.view.View;

class GetAuthCodeClickListener implements View.OnClickListener {
    final FindPasswordStep2Fragment owner;

    GetAuthCodeClickListener(FindPasswordStep2Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getAuthCode();
    }
}
