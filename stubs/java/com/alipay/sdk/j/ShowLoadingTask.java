package com.alipay.sdk.j;

import android.app.ProgressDialog;

/**
 * Stand-in for the Alipay SDK's task that shows a_2's loading dialog on the UI thread.
 */
final class ShowLoadingTask implements Runnable {
    private final a_2 owner;
    private final String message;

    ShowLoadingTask(a_2 owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.b = new ProgressDialog(owner.a);
        owner.b.setMessage(message);
        owner.b.show();
    }
}
