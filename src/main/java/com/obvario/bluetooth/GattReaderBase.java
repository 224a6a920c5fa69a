/*
 * Serialises a Bluetooth reader's GATT work through one operation queue and reacts to the
 * callbacks GattEventDispatcher forwards. processQueue starts the operation at the head of
 * operationQueue, and the head stays queued until a callback or a failure calls finishOperation,
 * which clears busy, removes it and starts the next. Failed steps go through retryOperation, which
 * restarts the head up to MAX_RETRIES times before dropping it. Successful notification enables
 * are counted, and once every notify characteristic is enabled the reader enters its
 * authenticating state; subclasses supply authentication, parsing and service setup.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class GattReaderBase
{
    private static final String TAG = GattReaderBase.class.getSimpleName();
    /**
     * Standard Bluetooth Client Characteristic Configuration Descriptor; writing it is what turns
     * a characteristic's notifications on or off at the remote device.
     */
    private static UUID CCCD_UUID = UUID.fromString( "00002902-0000-1000-8000-00805F9B34FB" );

    protected final Queue<ReaderCommand> commandQueue = new ConcurrentLinkedQueue<ReaderCommand>();
    protected final Queue<GattOperation> operationQueue = new ConcurrentLinkedQueue<GattOperation>();

    public GattReaderBase()
    {
    }

    /**
     * onServicesReady runs inside this constructor, before any subclass field initializers, so it
     * sees only state set by this class; enabledCount is cleared after it returns.
     */
    GattReaderBase( BluetoothGatt gatt, List<BluetoothGattService> services )
    {
        this.gatt = gatt;
        onServicesReady( services );
        enabledCount = 0;
    }

    /**
     * Ends the head operation whether it succeeded or not, then starts the next; resetting
     * retryCount here gives each operation its own retry budget.
     */
    private void finishOperation()
    {
        synchronized ( this )
        {
            busy = false;
        }

        if ( operationQueue.size() > 0 )
            operationQueue.remove();

        retryCount = 0;
        processQueue();
    }
    private int retryCount;
    /**
     * With MAX_RETRIES at 5, retryCount goes from 1 to 5 over five retries and the sixth failure
     * drops the operation through finishOperation, so an operation is tried at most six times.
     */
    private void retryOperation()
    {
        if ( retryCount >= MAX_RETRIES )
        {
            finishOperation();
        }
        else
        {
            ++retryCount;

            synchronized ( this )
            {
                busy = false;
            }

            GattOperation operation = operationQueue.peek();
            if ( operation != null )
            {
                operation.rewind();
                processQueue();
            }
        }
    }


	/**
	 * Starts the head operation if there is one and a connection is set; the head is only peeked,
	 * so while busy a read or notification toggle is not started again and waits for its callback.
	 */
	final void processQueue()
    {
        if (gatt == null)
        	return;

        Log.d(TAG, "mBtQueue size:" + operationQueue.size());
        
        GattOperation operation = operationQueue.peek();

        if (operation != null)
        {
            switch (operation.getOpType())
            {
                case GattOperation.OPN_READ:
                    synchronized (this)
                    {
                        if (!busy)
                        {
                            busy = true;

                            if (operation.getCharacteristic() != null)
                            {
                                // A false return means the request never started and no callback
                                // will follow, so the failure is reported with code 1004 and the
                                // operation is finished rather than retried.
                                if (!gatt.readCharacteristic(operation.getCharacteristic()))
                                {
                                    if (errorListener != null)
                                        errorListener.onError(self,
                                                mapUuidToCode(operation.getCharacteristic().getUuid()),
                                                "",
                                                1004);
                                    finishOperation();
                                }
                            }
                        }
                    }
                    break;

                case GattOperation.OPN_WRITE:
                    synchronized (this)
                    {
                        if (!busy)
                        {
                            busy = true;

                            if (operation.getCharacteristic() != null)
                            {
                                // Changes local delivery first; the descriptor write that follows
                                // tells the device, and its completion arrives in
                                // handleDescriptorWrite.
                                if (!gatt.setCharacteristicNotification(operation.getCharacteristic(), operation.isNotifyEnabled()))
                                {
                                    if (notifyListener != null)
                                        notifyListener.onNotify(self, 1003);
                                    finishOperation();
                                }
                                else
                                {
                                    BluetoothGattDescriptor descriptor = operation.getCharacteristic()
                                            .getDescriptor(CCCD_UUID);
                                    // A characteristic without the configuration descriptor cannot
                                    // be toggled at the device, so the operation ends with code
                                    // 1000 sent to the notify listener.
                                    if (descriptor == null)
                                    {
                                        if (notifyListener != null)
                                            notifyListener.onNotify(self, 1000);
                                        finishOperation();
                                    }
                                    else
                                    {
                                        if (operation.isNotifyEnabled())
                                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                        else
                                            descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);

                                        if (!gatt.writeDescriptor(descriptor))
                                            finishOperation();
                                    }
                                }
                            }
                        }
                    }
                    break;

                case GattOperation.OPN_COMMAND:
                    synchronized (this)
                    {
                        if (!busy)
                        {
                            busy = true;
                        }
                    }

                    // Payload is sent in chunks of at most 20 bytes; each write callback sends the next chunk
                    ByteBuffer buffer = operation.getPayload();
                    if (buffer != null && buffer.remaining() > 0 && gatt != null && writeCharacteristic != null)
                    {
                        // Example: a 45-byte payload goes out as 20, 20 and 5 bytes, each later
                        // chunk started from handleWriteResult after the previous write succeeds;
                        // once nothing remains, this branch writes nothing.
                        int length = (buffer.remaining() > 20) ? 20 : buffer.remaining();

                        byte[] chunk = new byte[length];
                        buffer.get(chunk, 0, length);

                        writeCharacteristic.setValue(chunk);
                        if (!gatt.writeCharacteristic(writeCharacteristic))
                        {
                            // Steps the position back over the chunk that failed to start; unless
                            // the retry limit is reached, retryOperation then rewinds to byte 0,
                            // so the retry resends the whole payload.
                            buffer.position(buffer.position() - length);
                            retryOperation();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Routes a notification by characteristic UUID; a null configured UUID skips its branch, and
     * values from any other characteristic are ignored.
     */
    final void handleNotification( BluetoothGattCharacteristic characteristic )
    {
        byte[] value = characteristic.getValue();
        UUID charUuid = characteristic.getUuid();

        if ( statusUuid != null && charUuid.compareTo( statusUuid ) == 0 )
        {
            // Masks to an unsigned value, so a byte 0xF0 gives 240 rather than -16; the status
            // value must hold at least one byte.
            int statusByte = value[0] & 0xFF;
            onStatusByte( statusByte );
        }
        else if ( dataUuid != null && charUuid.compareTo( dataUuid ) == 0 )
        {
            handleDataNotification( value );
        }
        else if ( authUuid != null && charUuid.compareTo( authUuid ) == 0 )
        {
            if ( verifyAuthResponse( value ) )
                finishOperation();
        }
    }


    /**
     * A failed read is retried. A successful read outside the authenticating state restarts
     * authentication with forceReauth true and leaves the head running; only while authenticating
     * is the result passed on and the operation finished.
     */
    final void handleReadResult( BluetoothGattCharacteristic characteristic, int status )
    {
        if ( characteristic != null )
        {
            if ( status != BluetoothGatt.GATT_SUCCESS )
            {
                retryOperation();
            }
            else if ( !authenticating )
            {
                authenticated = false;
                startAuthentication( true );
            }
            else
            {
                onCharacteristicResult( characteristic, status );
                finishOperation();
            }
        }
    }

    /**
     * Success calls processQueue rather than finishOperation, so the head command stays queued and
     * its next chunk is sent.
     */
    final void handleWriteResult( BluetoothGattCharacteristic characteristic, int status )
    {
        if ( characteristic != null )
        {
            if ( status != BluetoothGatt.GATT_SUCCESS )
                retryOperation();
            else
                processQueue();
        }
    }

    /**
     * Every completed descriptor write, failed or not, runs onStepComplete and then finishes the
     * head operation; the return value tells whether the reader is now authenticating.
     */
    final boolean handleDescriptorWrite(
            BluetoothGattDescriptor descriptor, int status )
    {
        if ( status != BluetoothGatt.GATT_SUCCESS )
        {
            enabledCount = 0;
            authenticating = false;
        }
        else
        {
            byte[] value = descriptor.getValue();
            // Writes of the disable value are not counted, while a null value counts as an enable;
            // a failed write instead resets the count to zero.
            if ( value == null || Arrays.equals( value,
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE ))
            {
                enabledCount++;
                // Authentication starts once every notify characteristic is enabled
                authenticating = enabledCount == notifyCharacteristics.size();
                // Example: with three notify characteristics the third counted enable sets
                // authenticating true; as this is an equality test, a fourth would set it back to
                // false.
                if ( authenticating )
                {
                    authenticated = false;
                }
            }
        }
        onStepComplete();
        finishOperation();
        return authenticating;
    }


    public interface AuthListener
    {
        public void onAuth( GattReaderBase reader, int status );
    }
    public interface ResetListener
    {
        public void onReset( GattReaderBase reader, int status );
    }
    public interface ProgressListener
    {
        public void onProgress( GattReaderBase reader, int current, int total );
    }
    public interface ConnectListener
    {
        public void onConnect( GattReaderBase reader, int status );
    }
    public interface ErrorListener
    {
        public void onError( GattReaderBase reader, int exception, Object param, int error );
    }
    public interface NotifyListener
    {
        public void onNotify( GattReaderBase reader, int error );
    }

    NotifyListener notifyListener;
    ConnectListener connectListener;

    public interface EventListener
    {
        public void onEvent( GattReaderBase reader, byte[] response, int errorCode );
    }
    public interface ResponseListener
    {
        public void onResponse( GattReaderBase reader, byte[] response, int errorCode );
    }
    public interface DataListener
    {
        public void onData( GattReaderBase reader, byte[] raw, int length );
    }
    DataListener dataListener;

    public void setDataListener( DataListener listener )
    {
        dataListener = listener;
    }

    public void setAuthListener( AuthListener listener )
    {
        authListener = listener;
    }

    public void setResetListener( ResetListener listener )
    {
        resetListener = listener;
    }

    public void setConnectListener( ConnectListener listener )
    {
        connectListener = listener;
    }

    public void setNotifyListener( NotifyListener listener )
    {
        notifyListener = listener;
    }

    public void setResponseListener( ResponseListener listener )
    {
        responseListener = listener;
    }

    public void setEventListener( EventListener listener )
    {
        eventListener = listener;
    }

    ErrorListener errorListener;
    ResetListener resetListener;
    AuthListener authListener;
    ResponseListener responseListener;
    EventListener eventListener;
    ProgressListener progressListener;

    BluetoothGatt gatt;
    UUID[][] requiredServices;

    GattReaderBase self = this;

    /**
     * Set when an operation starts and cleared by finishOperation and retryOperation; it is
     * changed under this object's lock so two callers of processQueue cannot both start a read or
     * toggle.
     */
    protected boolean busy;

    protected static final int MAX_RETRIES = 5;

    int enabledCount = 0;
    boolean authenticating = false;

    int state;
    boolean authenticated;
    boolean encrypted;

    byte[] sessionKey = new byte[16];
    byte[] challenge = new byte[16];
    byte[] response = new byte[16];
    byte[] sessionIv = new byte[16];

    List<BluetoothGattCharacteristic> notifyCharacteristics =
            new ArrayList<BluetoothGattCharacteristic>();

    UUID dataUuid;
    UUID statusUuid;
    UUID authUuid;

    BluetoothGattCharacteristic controlCharacteristic;
    BluetoothGattCharacteristic readCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic indicateCharacteristic;
    BluetoothGattCharacteristic statusCharacteristic;
    BluetoothGattCharacteristic authCharacteristic;
    BluetoothGattCharacteristic ackCharacteristic;
    BluetoothGattCharacteristic versionCharacteristic;
    BluetoothGattCharacteristic serialCharacteristic;
    BluetoothGattCharacteristic firmwareCharacteristic;

    // ──────────────────── Abstract methods ───────────────────────────────

    abstract public boolean startAuthentication( boolean forceReauth );
    public abstract boolean isReaderReady();
    public abstract boolean sendCommand( byte[] apdu );
    public abstract boolean sendData( byte[] data );
    public abstract boolean sendControl( byte[] ctrl );

    abstract void handleDataNotification( byte[] value );
    abstract void onStatusByte( int statusByte );
    abstract void onCharacteristicResult(
            BluetoothGattCharacteristic characteristic, int status );
    /**
     * Returning true finishes the head operation; false leaves it queued.
     */
    abstract boolean verifyAuthResponse( byte[] value );
    abstract boolean checkResponse( byte[] challenge, int length );
    abstract void reset();
    abstract void onServicesReady( List<BluetoothGattService> services );
    abstract void onStepComplete();
    /**
     * Used only to turn a characteristic UUID into the code passed to the error listener when a
     * read cannot start.
     */
    abstract int mapUuidToCode( UUID charUuid );

    // ──────────────────── Utilities ──────────────────────────────────────

    final void enqueueWrite( byte[] data )
    {
        // ByteBuffer.wrap shares the array rather than copying it, so changes to the array before
        // it is sent show up in what is written.
        GattOperation op = new GattOperation(
                GattOperation.OPN_COMMAND, data );
        operationQueue.add( op );
        processQueue();
    }
    /**
     * XORs len bytes starting at off; for example 0x01, 0x02 and 0x04 give 0x07, and a length of
     * zero gives 0.
     */
    static byte xorChecksum( byte[] data, int off, int len )
    {
        byte c = 0;
        for ( int i = 0; i < len; i++ )
            c ^= data[off + i];
        return c;
    }

    final byte[] aesEncrypt( byte[] key, byte[] input )
            throws GeneralSecurityException
    {
        // Rounds up to whole 16-byte blocks padded with zero bytes: 20 input bytes become 32,
        // while 16 stay 16 with no extra block.
        int paddedLen = ((input.length + 15) / 16) * 16;
        byte[] padded = new byte[paddedLen];
        byte[] encrypted = new byte[paddedLen];

        System.arraycopy( input, 0, padded, 0, input.length );

        SecretKeySpec keySpec = new SecretKeySpec( key, "AES" );
        // CBC without padding under a fixed zero IV, so the same key and input always give the
        // same output; a key that is not 16, 24 or 32 bytes makes init throw.
        Cipher cipher = Cipher.getInstance( "AES/CBC/NoPadding" );
        byte[] zeroIv = new byte[16];
        cipher.init( Cipher.ENCRYPT_MODE, keySpec,
                new IvParameterSpec( zeroIv ));
        cipher.doFinal( padded, 0, paddedLen, encrypted, 0 );

        return encrypted;
    }

    
    /* package */ static int aesDecrypt( byte[] key, byte[] data, int off,
            int len, byte[] output, int outOff ) throws GeneralSecurityException
    {
        // Uses the same mode and zero IV as aesEncrypt; len must be a multiple of 16, output needs
        // room from outOff, and the result is the number of bytes written.
        SecretKeySpec keySpec = new SecretKeySpec( key, "AES" );
        Cipher cipher = Cipher.getInstance( "AES/CBC/NoPadding" );
        byte[] zeroIv = new byte[16];
        cipher.init( Cipher.DECRYPT_MODE, keySpec,
                new IvParameterSpec( zeroIv ));
        return cipher.doFinal( data, off, len, output, outOff );
    }
}
