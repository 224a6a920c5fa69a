/*
 * Receives button clicks from the province dialog and keeps the click listener that opened it,
 * which reaches the add-address activity; its onClick performs no action.
 */
package com.jalritix.activity.shop;

import android.content.DialogInterface;

class ProvinceDialogListener implements DialogInterface.OnClickListener {
    final ProvinceClickListener clickListener;

    ProvinceDialogListener(ProvinceClickListener provinceclicklistener) {
        clickListener = provinceclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
