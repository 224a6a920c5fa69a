/*
 * Shows download progress as text, taking the percentage from msg.what. For example, what 42
 * renders "当前进度 ： 42%".
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

class NotificationUpdateProgressHandler extends Handler {
    final NotificationUpdateActivity activity;
    NotificationUpdateProgressHandler(NotificationUpdateActivity activity) {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.positionText.setText("当前进度 ： " + msg.what + "%");
    }
}
