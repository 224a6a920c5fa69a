/*
 * Cancelling the update clears the isUpdate preference. If a download binder exists, it cancels
 * the download and reports failure, then the screen closes.
 */
package com.jalritix.activity;

import android.view.View;

class NotificationUpdateCancelListener implements View.OnClickListener {
    final NotificationUpdateActivity activity;
    NotificationUpdateCancelListener(NotificationUpdateActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.prefs.edit().putBoolean("isUpdate", false).commit();
        // Before the service connects there is no binder, so only the preference change and finish
        // take effect.
        if (activity.serviceBinder != null) {
            activity.serviceBinder.cancelDownload();
            activity.serviceBinder.reportFailure();
        }
        activity.finish();
    }
}
