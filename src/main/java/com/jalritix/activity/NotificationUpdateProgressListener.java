/*
 * Receives download results. The string "finish" closes the activity. Any other value is taken as
 * an Integer position that sets the progress bar and goes to the handler for the text label.
 */
package com.jalritix.activity;

class NotificationUpdateProgressListener implements NotificationUpdateActivity.ProgressListener {
    final NotificationUpdateActivity activity;
    NotificationUpdateProgressListener(NotificationUpdateActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResult(Object obj) {
        if ("finish".equals(obj)) {
            activity.finish();
        } else {
            // A value other than "finish" that is not an Integer throws ClassCastException; null
            // fails on unboxing.
            final int position = (Integer) obj;
            activity.progressBar.setProgress(position);
            activity.handler.sendEmptyMessage(position);
        }
    }
}
