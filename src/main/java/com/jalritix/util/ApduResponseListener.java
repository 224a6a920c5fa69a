package com.jalritix.util;

import com.obvario.bluetooth.c;

class ApduResponseListener implements c.a_2 {
    final AcsReaderManager manager;

    ApduResponseListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c reader, byte[] data, int errorCode) {
        // errorCode is dropped; only the data reaches the task.
        AcsReaderManager.activity.runOnUiThread(new ApduResponseTask(this, data));
    }
}
