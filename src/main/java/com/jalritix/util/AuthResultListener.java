package com.jalritix.util;

import com.obvario.bluetooth.GattReaderBase;

// Authentication listener
class AuthResultListener implements GattReaderBase.AuthListener {
    final AcsReaderManager manager;

    AuthResultListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuth(GattReaderBase reader, int result) {
        // Passes only the result code to the UI thread; the reader argument is dropped.
        AcsReaderManager.activity.runOnUiThread(new AuthResultTask(this,result));
    }
}
