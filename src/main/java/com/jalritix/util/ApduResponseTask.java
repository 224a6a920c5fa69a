/*
 * Converts data from ApduResponseListener to hex text on the UI thread. It returns early when the
 * data is null or when the text equals either of the expected strings held in AcsReaderManager.
 */
package com.jalritix.util;

class ApduResponseTask implements Runnable {
    final ApduResponseListener listener;
    final byte[] data;

    ApduResponseTask(ApduResponseListener listener,
                     byte[] data) {
        this.listener = listener;
        this.data = data;
    }

    public void run() {
        if (this.data == null) {
            return;
        }
        String txt = HexUtils.bytesToHex(this.data);
        if (AcsReaderManager.expectedAtrAbj.equals(txt)) {
            return;
        }
        if (AcsReaderManager.expectedAtrTycos.equals(txt)) {
            return;
        }
    }
}
