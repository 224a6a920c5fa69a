package com.jalritix.util;

import com.obvario.bluetooth.c;

class NotifyEnableListener implements c.g {

    final AcsReaderManager manager;

    NotifyEnableListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c reader, int result) {
        // The result code moves to the UI thread, where verifyCard may follow.
        AcsReaderManager.activity.runOnUiThread(new NotifyEnableTask(this,result));
    }
}
