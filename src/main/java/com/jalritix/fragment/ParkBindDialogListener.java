/*
 * Handles the confirm button of the bind-ETC prompt from MyParkClickListener; it reaches the home
 * fragment through that listener and opens BindETCActivity. The cancel button has no listener, so
 * only confirm navigates.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.activity.BindETCActivity;

class ParkBindDialogListener implements DialogInterface.OnClickListener {
    final MyParkClickListener parkClickListener;

    ParkBindDialogListener(MyParkClickListener parkClickListener) {
        this.parkClickListener = parkClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.parkClickListener.fragment.getActivity(), BindETCActivity.class);
        this.parkClickListener.fragment.startActivity(intent);
    }
}
