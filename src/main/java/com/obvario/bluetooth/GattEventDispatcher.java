/*
 * Receives Android GATT callbacks and forwards each one to whichever collaborator is registered:
 * connection changes to a ConnectionStateListener, service discovery to a GattServiceDiscoverer,
 * and reads, writes, notifications and descriptor writes to a GattReaderBase.
 * GattServiceDiscoverer.startDiscovery registers itself here before discovery starts, and after
 * matching services it installs the reader it built, so reader callbacks are dropped until then.
 * Every forward is guarded by a null check, so an event with no registered target is ignored.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

public class GattEventDispatcher extends BluetoothGattCallback {

    /**
     * Set by the discoverer after matching; it may be set to null when no reader matches, which
     * stops all characteristic and descriptor forwarding.
     */
    private GattReaderBase reader;
    private ConnectionStateListener connectionStateListener;
    private GattServiceDiscoverer serviceDiscoverer;

    public GattEventDispatcher() {
    }

    final void setReader( GattReaderBase reader ) {
        this.reader = reader;
    }

    final void setServiceDiscoverer( GattServiceDiscoverer discoverer ) {
        this.serviceDiscoverer = discoverer;
    }

    @Override
    public void onConnectionStateChange( BluetoothGatt gatt, int status, int newState ) {
        if ( connectionStateListener != null )
            connectionStateListener.onConnectionState( gatt, status, newState );
    }

    @Override
    public void onServicesDiscovered( BluetoothGatt gatt, int status ) {
        if ( serviceDiscoverer != null )
            serviceDiscoverer.onServicesDiscovered( gatt, status );
    }

    @Override
    public void onCharacteristicRead( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status ) {
        if ( reader != null )
            reader.handleReadResult( characteristic, status );
    }

    @Override
    public void onCharacteristicWrite( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status ) {
        if ( reader != null )
            reader.handleWriteResult( characteristic, status );
    }

    @Override
    public void onCharacteristicChanged( BluetoothGatt gatt, BluetoothGattCharacteristic characteristic ) {
        if ( reader != null )
            reader.handleNotification( characteristic );
    }

    @Override
    public void onDescriptorWrite( BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status ) {
        if ( reader != null )
            reader.handleDescriptorWrite( descriptor, status );
    }

    public void setConnectionStateListener( ConnectionStateListener listener ) {
        this.connectionStateListener = listener;
    }

    public interface ConnectionStateListener {
        void onConnectionState( BluetoothGatt gatt, int status, int newState );
    }
}
