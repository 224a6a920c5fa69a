/*
 * Positive-button handler for the bind-ETC prompt that NotiClickListener builds. It opens
 * BindETCActivity through the ServiceFragment reached as owner.owner and ignores which button was
 * pressed.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.activity.BindETCActivity;

class BindEtcDialogListener implements DialogInterface.OnClickListener {
    final NotiClickListener owner;
    BindEtcDialogListener(NotiClickListener owner) {
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent=new Intent(owner.owner.getActivity(),BindETCActivity.class);
        owner.owner.startActivity(intent);
    }

}
