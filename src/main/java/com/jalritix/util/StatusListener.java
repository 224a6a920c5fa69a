package com.jalritix.util;

import com.obvario.bluetooth.c;

class StatusListener implements c.c_2 {
    final AcsReaderManager manager;

    StatusListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c reader, int status) {
        // The status value is not passed to the task.
        AcsReaderManager.activity.runOnUiThread(new StatusTask(this));
    }
}
