/*
 * Click handler for the clear button beside the member-number field of FindPasswordStep1Fragment;
 * emptying the field also fires that field's text watcher.
 */
package com.jalritix.fragment;

import android.view.View;

class ClearMemberNoClickListener implements View.OnClickListener {
    final FindPasswordStep1Fragment owner;

    ClearMemberNoClickListener(FindPasswordStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.memberNoText.setText("");
    }
}
