/*
 * Describes one queued GATT step for GattReaderBase: a characteristic read, a notification toggle
 * written through the characteristic's configuration descriptor, or a command payload sent in
 * chunks. The constructor overload chosen fixes the kind, and fields that kind does not use stay
 * null or false.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.Buffer;
import java.nio.ByteBuffer;

class GattOperation
    {

        public GattOperation( byte opCode, BluetoothGattCharacteristic c )
        {
            opType = OPN_READ;
            characteristic = c;
        }

        public GattOperation( byte opCode, BluetoothGattCharacteristic c, boolean enable )
        {
            opType = OPN_WRITE;
            characteristic = c;
            notifyEnabled = enable;
        }

        public GattOperation( byte opCode, byte[] value )
        {
            opType = OPN_COMMAND;
            payload = ByteBuffer.wrap( value );
        }

        final BluetoothGattCharacteristic getCharacteristic()
        {
            return characteristic;
        }

        final ByteBuffer getPayload()
        {
            return payload;
        }

        /**
         * Moves the payload back to byte 0 so a retried command resends from the start; read and
         * notification operations have no payload, so for them this does nothing.
         */
        final void rewind()
        {
            if ( payload != null )
                ((Buffer) payload).position( 0 );
        }

        final boolean isNotifyEnabled()
        {
            return notifyEnabled;
        }

        final byte getOpType()
        {
            return opType;
        }

        /** Operation type */
        public static final byte OPN_READ = 0;
        private byte opType = OPN_READ;

        public static final byte OPN_WRITE = 1;
        public static final byte OPN_COMMAND = 2;


        private BluetoothGattCharacteristic characteristic;
        private boolean notifyEnabled;
        private ByteBuffer payload;
    }
