/*
 * Click handler for the give-up dialog's right button: it recolors the shared LoginHelper text
 * views to mark the right one chosen, finishes the given activity, then dismisses the dialog.
 */
package com.jalritix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

final class ExitAppClickListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    ExitAppClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        LoginHelper.tvRight.setTextColor(Color.parseColor("#297ff1"));
        LoginHelper.tvLeft.setTextColor(Color.parseColor("#666666"));
        this.activity.finish();
        this.dialog.dismiss();
    }
}
