package com.reader.sdk.device.core;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the wearable (CUP/WATCH band) reader SDK; the band is not available here. It is
 * connected once given a valid Bluetooth address. No card application is simulated behind it, so
 * every command it is sent is unknown to it and is answered with the status word 6D00
 * (instruction not supported) in the response data.
 */
public class CardReader {

    private boolean initialized;
    private String address;

    public CardReader(Activity activity) {
    }

    public void init() {
        initialized = true;
    }

    public boolean connect(String mac) {
        address = initialized && mac != null && BluetoothAdapter.checkBluetoothAddress(mac) ? mac : null;
        return address != null;
    }

    public boolean isConnected() {
        return address != null;
    }

    /**
     * Answers 0 with the card's reply in ret, -1 for a missing command and -9 when not connected.
     */
    public long transmit(byte[] command, ResponseData ret, ResponseData err, long timeout) {
        if (address == null) {
            return -9;
        }
        if (command == null || command.length < 4) {
            return -1;
        }
        ret.data = new byte[] {0x6D, 0x00};
        err.data = null;
        return 0;
    }

    public void close() {
        address = null;
    }
}
