package com.obvario.smartcard;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Stand-in for the vendor's USB smart-card reader library (the device is not available here). A
 * reader with the vendor's USB id (0x072F) is supported; once opened it holds one ETC card
 * (EtcCard) in slot 0, reports it present to the state listener, powers it and passes APDUs to it.
 */
public class Reader {

    public static final int CARD_UNKNOWN = 0;
    public static final int CARD_PRESENT = 2;
    public static final int CARD_POWERED = 4;

    public static final int PROTOCOL_T0 = 1;

    private static final int VENDOR_ID = 0x072F;

    public interface OnStateChangeListener {
        void onStateChange(int slot, int prevState, int currState);
    }

    private UsbDevice device;
    private int state = CARD_UNKNOWN;
    private OnStateChangeListener listener;

    public Reader(UsbManager manager) {
    }

    public boolean isSupported(UsbDevice device) {
        return device != null && device.getVendorId() == VENDOR_ID;
    }

    public void open(UsbDevice device) {
        if (!isSupported(device)) {
            throw new IllegalArgumentException("The device is not supported.");
        }
        this.device = device;
        changeState(CARD_PRESENT);
    }

    public void close() {
        device = null;
        state = CARD_UNKNOWN;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public int getNumSlots() {
        return device == null ? 0 : 1;
    }

    public int getState(int slot) {
        checkSlot(slot);
        return state;
    }

    /**
     * Powers the card (any action but 0, power down) and answers its ATR. Only the card's presence
     * is reported to the state listener, not its power.
     */
    public byte[] power(int slot, int action) {
        checkSlot(slot);
        EtcCard.reset();
        if (action == 0) {
            state = CARD_PRESENT;
            return null;
        }
        state = CARD_POWERED;
        return EtcCard.ATR.clone();
    }

    public int setProtocol(int slot, int preferredProtocols) {
        checkPowered(slot);
        if ((preferredProtocols & PROTOCOL_T0) != 0) {
            return PROTOCOL_T0;
        }
        throw new IllegalArgumentException("The card supports T=0 only.");
    }

    public int transmit(int slot, byte[] command, int commandLength, byte[] response, int responseLength) {
        checkPowered(slot);
        byte[] answer = EtcCard.process(java.util.Arrays.copyOf(command, commandLength));
        if (answer.length > responseLength) {
            throw new IllegalArgumentException("The response buffer is too small.");
        }
        System.arraycopy(answer, 0, response, 0, answer.length);
        return answer.length;
    }

    /** The reader knows no escape commands; it answers them with nothing. */
    public int control(int slot, int controlCode, byte[] command, int commandLength, byte[] response,
            int responseLength) {
        checkSlot(slot);
        return 0;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private void changeState(int newState) {
        int prevState = state;
        state = newState;
        if (listener != null && prevState != newState) {
            listener.onStateChange(0, prevState, newState);
        }
    }

    private void checkSlot(int slot) {
        if (device == null || slot != 0) {
            throw new IllegalArgumentException("The slot number is invalid.");
        }
    }

    private void checkPowered(int slot) {
        checkSlot(slot);
        if (state != CARD_POWERED) {
            throw new IllegalStateException("The card is not powered.");
        }
    }
}
