package com.jalritix.util;

import com.obvario.bluetooth.c;

// Authentication listener
class AuthResultListener implements c.b {
    final AcsReaderManager manager;

    AuthResultListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c reader, int result) {
        // Passes only the result code to the UI thread; the reader argument is dropped.
        AcsReaderManager.activity.runOnUiThread(new AuthResultTask(this,result));
    }
}
