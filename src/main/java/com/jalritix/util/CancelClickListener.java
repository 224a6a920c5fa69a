/*
 * Click handler for a dialog's left button: it recolors the two shared LoginHelper text views to
 * mark the left one chosen, then dismisses the dialog.
 */
package com.jalritix.util;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        LoginHelper.tvLeft.setTextColor(Color.parseColor("#297ff1"));
        LoginHelper.tvRight.setTextColor(Color.parseColor("#666666"));
        this.dialog.dismiss();
    }
}
