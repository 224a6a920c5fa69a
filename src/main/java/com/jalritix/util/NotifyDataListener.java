package com.jalritix.util;

import com.obvario.bluetooth.c;

class NotifyDataListener implements c.h {
    final AcsReaderManager manager;

    NotifyDataListener(AcsReaderManager manager) {
        this.manager = manager;
    }
    @Override
    public void a(c reader, byte[] data, int errorCode) {
        // data and errorCode are not passed to the task.
        AcsReaderManager.activity.runOnUiThread(new NotifyDataTask(this));
    }
}
