/*
 * Posted by BondStateReceiver to the UI thread to pass one bond-status message to
 * LoginHelper.showToast.
 */
package com.jalritix.util;

class BondMessageTask implements Runnable {
    final BondStateReceiver listener;
    final String message;

    BondMessageTask(BondStateReceiver receiver,
                    String message) {
        this.listener = receiver;
        this.message = message;
    }

    public void run() {
        LoginHelper.showToast(AcsReaderManager.activity, message);
    }
}
