/*
 * Decides what to do with the reader that service discovery finds. A SecureBluetoothReader or a
 * BluetoothCcidReader sets the matching state, becomes manager.reader, gets its listeners and is
 * attached. Otherwise, for a CUP or WATCH model, state becomes idleState and a SecurityReader
 * session is obtained, given a result forwarder and asked to check the card. Any other reader is
 * ignored.
 */
package com.jalritix.util;

import com.obvario.bluetooth.BluetoothCcidReader;
import com.obvario.bluetooth.GattReaderBase;
import com.obvario.bluetooth.GattServiceDiscoverer;
import com.obvario.bluetooth.SecureBluetoothReader;

class ReaderStateListener implements
        GattServiceDiscoverer.ServicesListener {
    final AcsReaderManager manager;

    ReaderStateListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReaderFound(GattReaderBase reader) {
        if (reader instanceof SecureBluetoothReader) {
            this.manager.state = this.manager.acr3901State;
        } else if (reader instanceof BluetoothCcidReader) {
            this.manager.state = this.manager.acr1255State;
        } else if (this.manager.isCupOrWatch()) {
            this.manager.state = this.manager.idleState;
            manager.session = SecurityReader.getInstance(AcsReaderManager.activity, AcsReaderManager.deviceAddress);
            if(manager.session == null){
                return;
            }
            manager.session.setListener(new SessionResultForwarder(this));
            manager.session.checkCard();
            return;
        } else {
            return;
        }
        this.manager.reader = reader;
        this.manager.registerReaderListeners(reader);
        this.manager.onReaderAttached(reader);
    }
}
