/*
 * Asks the device for its GATT services and picks a reader type whose required services and
 * characteristics are all present. startDiscovery registers this object with the dispatcher, which
 * later calls onServicesDiscovered; each candidate's requiredServices rows are checked against the
 * discovered list, in list order, and the first full match wins. A new reader of the winning class
 * is built with the connection and service list, installed on the dispatcher and handed to the
 * services listener; with no match both receive null.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GattServiceDiscoverer {

    private static final String TAG = GattServiceDiscoverer.class.getSimpleName();

    private List<GattReaderBase> candidates;
    private ServicesListener servicesListener;
    private GattEventDispatcher dispatcher;

    public GattServiceDiscoverer() {
        candidates = new ArrayList<>();

        // Order matters: when both candidates match, the one added first is chosen.
        candidates.add( new BluetoothCcidReader() );
        candidates.add( new SecureBluetoothReader() );
    }

    public boolean startDiscovery( BluetoothGatt gatt, GattEventDispatcher dispatcher ) {
        if ( gatt == null )
            throw new IllegalArgumentException( "gatt is null!" );

        if ( dispatcher == null )
            throw new IllegalArgumentException( "callback is null!" );

        this.dispatcher = dispatcher;
        // Registration must come before discoverServices, or the discovery callback would have no
        // discoverer to reach.
        dispatcher.setServiceDiscoverer( this );
        return gatt.discoverServices();
    }

    final void onServicesDiscovered( BluetoothGatt gatt, int status ) {
        // A failed or empty discovery returns without telling the dispatcher or the listener.
        if ( gatt == null || status != BluetoothGatt.GATT_SUCCESS ) {
            return;
        }

        List<BluetoothGattService> services = gatt.getServices();
        if ( services == null || services.size() <= 0 )
            return;

        GattReaderBase found = null;
        for ( GattReaderBase candidate : candidates ) {
            boolean matched = false;

            if ( candidate != null && candidate.requiredServices != null && services != null ) {
                matched = true;

                // Each row holds a service UUID first, then the characteristic UUIDs that service
                // must contain; a null UUID never matches.
                for ( UUID[] serviceAndChars : candidate.requiredServices ) {
                    UUID serviceUuid = serviceAndChars[0];

                    BluetoothGattService matchedService = null;
                    if ( serviceUuid != null ) {
                        for ( BluetoothGattService si : services ) {
                            if ( si.getUuid().equals( serviceUuid ) ) {
                                matchedService = si;
                                break;
                            }
                        }
                    }

                    if ( matchedService == null ) {
                        matched = false;
                        break;
                    }

                    List<BluetoothGattCharacteristic> chars = matchedService.getCharacteristics();
                    if ( chars == null || serviceAndChars == null ) {
                        matched = false;
                        break;
                    }

                    // Starts at 1 to skip the service UUID in slot 0; one missing characteristic
                    // rejects the whole candidate.
                    for ( int i = 1; i < serviceAndChars.length; i++ ) {
                        UUID charUuid = serviceAndChars[i];

                        BluetoothGattCharacteristic matchedChar = null;
                        if ( charUuid != null ) {
                            for ( BluetoothGattCharacteristic ci : chars ) {
                                if ( ci.getUuid().equals( charUuid ) ) {
                                    matchedChar = ci;
                                    break;
                                }
                            }
                        }

                        if ( matchedChar == null ) {
                            Log.v( TAG, "Missing uuid = " + serviceAndChars[i] );
                            matched = false;
                            break;
                        }
                    }

                    if ( !matched )
                        break;
                }
            }

            if ( matched ) {
                found = candidate;
                break;
            }
        }

        GattReaderBase concrete = null;
        // The matched candidate only supplies its class and required UUIDs; the reader handed out
        // is a fresh instance built with the connection, whose constructor runs onServicesReady.
        if ( found instanceof SecureBluetoothReader )
            concrete = new SecureBluetoothReader( gatt, services );
        else if ( found instanceof BluetoothCcidReader )
            concrete = new BluetoothCcidReader( gatt, services );

        if ( dispatcher != null )
            dispatcher.setReader( concrete );

        if ( servicesListener != null )
            servicesListener.onReaderFound( concrete );
    }

    public interface ServicesListener {
        public void onReaderFound( GattReaderBase reader );
    }

    public void setServicesListener( ServicesListener listener ) {
        servicesListener = listener;
    }
}
