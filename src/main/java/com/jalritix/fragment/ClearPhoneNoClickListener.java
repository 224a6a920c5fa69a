/*
 * Click handler for the clear button beside the phone-number field of FindPasswordStep1Fragment;
 * emptying the field also fires that field's text watcher.
 */
package com.jalritix.fragment;

import android.view.View;

class ClearPhoneNoClickListener implements View.OnClickListener {
    final FindPasswordStep1Fragment owner;

    ClearPhoneNoClickListener(FindPasswordStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.phoneNoText.setText("");
    }
}
