/*
 * Handles the confirm button of the bind-ETC prompt that BillClickListener shows; it reaches the
 * home fragment through that listener and opens BindETCActivity.
 */
package com.jalritix.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalritix.activity.BindETCActivity;

class BillBindDialogListener implements DialogInterface.OnClickListener {
    final BillClickListener billClickListener;

    BillBindDialogListener(BillClickListener billClickListener) {
        this.billClickListener = billClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent(this.billClickListener.fragment.getActivity(), BindETCActivity.class);
        this.billClickListener.fragment.startActivity(intent);
    }
}
