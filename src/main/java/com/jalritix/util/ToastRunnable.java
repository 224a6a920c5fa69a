/*
 * Shows a short toast of the stored message with the stored activity as context;
 * LoginHelper.showToast posts it through runOnUiThread when called off the main thread.
 */
package com.jalritix.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
