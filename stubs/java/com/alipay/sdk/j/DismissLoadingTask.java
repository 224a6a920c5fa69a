package com.alipay.sdk.j;

/**
 * Stand-in for the Alipay SDK's task that dismisses a_2's loading dialog on the UI thread.
 */
final class DismissLoadingTask implements Runnable {
    private final a_2 owner;

    DismissLoadingTask(a_2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.b != null) {
            owner.b.dismiss();
            owner.b = null;
        }
    }
}
