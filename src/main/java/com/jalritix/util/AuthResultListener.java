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
        // Passes only the result code to a thread of its own, as the task waits between its
        // steps; the reader argument is dropped.
        new Thread(new AuthResultTask(this,result)).start();
    }
}
