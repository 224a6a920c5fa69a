package com.jalritix.util;

import com.obvario.bluetooth.b;
import com.obvario.bluetooth.c;

class ReaderStateListener implements
        com.obvario.a.e.a_2 {
    final AcsReaderManager manager;

    ReaderStateListener(AcsReaderManager manager) {
        this.manager = manager;
    }

    @Override
    public void a(c reader) {
        // Order matters: CUP or WATCH is checked only when the reader is neither known type.
        if (reader instanceof b) {
            this.manager.state = this.manager.acr3901State;
        } else if (reader instanceof com.obvario.a.a_2) {
            this.manager.state = this.manager.acr1255State;
        } else if (this.manager.isCupOrWatch()) {
            this.manager.state = this.manager.idleState;
            // The session path returns before the reader is stored, so reader stays null and
            // sendApdu goes through the session.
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
        // Must come before registerReaderListeners, which attaches the listeners to this field.
        this.manager.reader = reader;
        this.manager.registerReaderListeners(reader);
        this.manager.onReaderAttached(reader);
    }
}
