/*
 * Click handler for a dialog's right button: it highlights the shared right text view, dismisses
 * the dialog, then runs the callback registered through LoginHelper.setListener, if one is set.
 */
package com.jalritix.util;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    final AlertDialog dialog;

    ConfirmClickListener2(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        LoginHelper.tvRight.setTextColor(Color.parseColor("#297ff1"));
        this.dialog.dismiss();
        if(LoginHelper.listener != null) {
            LoginHelper.listener.onConfirm();
        }

    }
}
