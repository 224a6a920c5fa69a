/*
 * Each card state change the reader reports makes this listener start UsbCardReader's PowerOnTask
 * for slot 0. That task begins the chain that powers the card, sets the protocol and sends the
 * select command; the slot and states passed in are not used.
 */
package com.jalritix.util;

class CardSlotListener implements com.obvario.smartcard.Reader.OnStateChangeListener {
    final UsbCardReader owner;
    final com.obvario.smartcard.Reader reader;

    CardSlotListener(UsbCardReader owner, com.obvario.smartcard.Reader reader) {
        this.owner = owner;
        this.reader = reader;
    }

    @Override
    public void onStateChange(int slot, int slotState, int cardState) {
        try {
            reader.getState(0);
            UsbCardReader.PowerParams powerParams = owner.new PowerParams();
            powerParams.slot = 0;
            powerParams.powerAction = 2;
            (owner.new PowerOnTask()).execute(powerParams);
        } catch (IllegalArgumentException e) {

        }

    }
}
