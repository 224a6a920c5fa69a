/*
 * Handler that toggles the BreakRulsActivity progress bar. Message 10 shows it and 20 hides it;
 * BreakRulsWebViewClient sends these codes on page start and page finish.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BreakRulsHandler extends Handler {
    final BreakRulsActivity activity;

    BreakRulsHandler(BreakRulsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Any other what value is ignored.
        switch (message.what) {
            case 10:
                // The null check skips the change while the bar is not assigned.
                if (this.activity.progressBar != null)
                    this.activity.progressBar.setVisibility(View.VISIBLE);
                break;
            case 20:
                if (this.activity.progressBar != null)
                    this.activity.progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
