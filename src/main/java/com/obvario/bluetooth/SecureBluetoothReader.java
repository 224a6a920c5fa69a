/*
 * Drives a card reader over Bluetooth LE GATT on top of GattReaderBase. It maps the device-info,
 * battery and vendor services to the base class's characteristic slots, queues reads, notification
 * toggles and framed writes, and turns incoming notifications and read results into listener
 * callbacks. Outgoing commands are frames of ID, a two-byte little-endian length, a body and a
 * checksum. After a challenge exchange under a 16-byte master key succeeds, each frame is
 * AES-encrypted with a derived session key and wrapped in an outer 0x72 frame. Incoming 20-byte
 * chunks are reassembled into frames, passed through the authentication state machine while it is
 * active, checksum-checked, decrypted when marked 0x22, and dispatched by ID, with bit 7 marking
 * responses. Status notifications set a suspended flag that blocks sendData.
 */
package com.obvario.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Secure Bluetooth Reader class.
 */
public class SecureBluetoothReader extends GattReaderBase {

    private static final String TAG = SecureBluetoothReader.class.getSimpleName();

    private static UUID deviceInfoServiceUuid = UUID.fromString("AE44180A-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID modelNumberUuid = UUID.fromString("AE442A24-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID serialNumberUuid = UUID.fromString("AE442A25-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID firmwareRevUuid = UUID.fromString("AE442A26-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID extraDeviceInfoUuid = UUID.fromString("AE442A29-6E87-DF33-ADB8-51DFD29BE725");

    private static UUID batteryServiceUuid = UUID.fromString("AE44180F-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID batteryLevelUuid = UUID.fromString("AE442A19-6E87-DF33-ADB8-51DFD29BE725");

    private static UUID vendorServiceUuid = UUID.fromString("AE448001-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID vendorChar2Uuid = UUID.fromString("AE448002-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID vendorChar3Uuid = UUID.fromString("AE448003-6E87-DF33-ADB8-51DFD29BE725");
    private static UUID vendorChar4Uuid = UUID.fromString("AE448004-6E87-DF33-ADB8-51DFD29BE725");

    /**
     * Each row holds a service UUID as its first entry, followed by that service's characteristic
     * UUIDs; both constructors hand the table to the base class as requiredServices.
     */
    private static final UUID[][] serviceCharUuids = new UUID[][]{
            {
                    deviceInfoServiceUuid,
                    modelNumberUuid,
                    serialNumberUuid,
                    firmwareRevUuid,
                    extraDeviceInfoUuid,
            },
            {
                    batteryServiceUuid,
                    batteryLevelUuid,
            },
            {
                    vendorServiceUuid,
                    vendorChar2Uuid,
                    vendorChar3Uuid,
                    vendorChar4Uuid,
            }
    };

    /**
     * handleDataNotification compares these two-byte statuses against the whole notification
     * value, so any other value is ignored, including a longer one that starts with these bytes.
     */
    private static final byte[] statusAcceptedBytes = new byte[] {0x50, 0x02};
    private static final byte[] statusRejectedBytes = new byte[] {0x50, 0x03};
    private static final byte[] statusDisabledBytes = new byte[] {0x50, 0x04};
    /**
     * When the serial-number characteristic reads as these ten 0xFF bytes, it is reported as "No
     * SN assigned" instead of its UTF-8 text.
     */
    private static final byte[] noSerialNumber = new byte[] {
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF
    };
    /**
     * Receives the unsigned first byte of each battery-level read result, separately from the
     * base-class responseListener, which gets parsed frame bodies.
     */
    private ResponseListener responseListener2;
    private StateListener stateListener;

    // Packets buffer
    private ByteArrayOutputStream packetBuffer = new ByteArrayOutputStream();

    /**
     * Set by finishOperation so that repeat calls are ignored; the next characteristic result or
     * reset clears it.
     */
    private boolean disconnectPending;
    /**
     * Set once the second authentication step succeeds. From then on, outgoing frames are
     * encrypted with sessionKey2 and incoming 0x22 frames are decrypted; reset leaves it
     * unchanged.
     */
    private boolean authenticated2;

    /**
     * Reassembly state carried between notifications: how many chunks the current frame still
     * needs, and the exact length its last chunk must have.
     */
    private int packetsRemaining;
    private int lastPacketLength;

    // Authentication keys and nonces
    private byte[] masterKey = new byte[16];
    /**
     * Filled from the first 8 bytes of cardChallenge followed by the first 8 bytes of hostNonce.
     */
    private byte[] sessionKey2 = new byte[16];
    /**
     * While INITIAL, complete frames skip handleAuthStep; sendCommand moves it to
     * WAITING_AUTH_RESPONSE1.
     */
    private AuthState authState = AuthState.INITIAL;
    private byte[] cardChallenge = new byte[16];
    /**
     * A fresh random value per exchange; it is kept until step two compares the card's decrypted
     * reply with it.
     */
    private byte[] hostNonce = new byte[16];
    /**
     * Set by a 50 04 notification and cleared by 50 02, 50 03 or reset; while it is set, sendData
     * returns false without sending.
     */
    private boolean suspended;

    /**
     * The state listener class.
     */
    public interface StateListener{
        /**
         * Called when state of the connection is changed.
         * @param reader the reader
         * @param state  the state
         */
        void onStateChanged(GattReaderBase reader, int state);
    }

    /**
     * Response listener.
     */
    public interface ResponseListener {
        /**
         * Called when a response is received.
         *
         * @param reader   the reader
         * @param response the response value
         * @param errorCode    error code
         */
        void onResponse(GattReaderBase reader, int response, int errorCode);
    }


    /**
     * Constructor.
     */
    public SecureBluetoothReader()
    {
        super();
        // Battery level serves as the status characteristic, vendor characteristic 4 as data and
        // vendor characteristic 2 as authentication; the other constructor wires the same values.
        this.requiredServices = serviceCharUuids;
        this.statusUuid = batteryLevelUuid;
        this.dataUuid = vendorChar4Uuid;
        this.authUuid = vendorChar2Uuid;
        reset();
    }

    /**
     * Constructor.
     *
     * @param gatt     the Bluetooth GATT
     * @param services the list of found services
     */
    SecureBluetoothReader(BluetoothGatt gatt, List<BluetoothGattService> services) {
        super(gatt, services);
        this.requiredServices = serviceCharUuids;
        this.statusUuid = batteryLevelUuid;
        this.dataUuid = vendorChar4Uuid;
        this.authUuid = vendorChar2Uuid;
        reset();
    }

    /**
     * Callback when the characteristic has been read/write
     * Get response's data and errorCode
     *
     * @param characteristic characteristic
     * @param status         GATT error status
     */
    @Override
    final void onCharacteristicResult(final BluetoothGattCharacteristic characteristic, final int status) {
        UUID uuid = characteristic.getUuid();
        final byte[] value = characteristic.getValue();
        // Any characteristic result ends a pending finishOperation, so finishOperation can run
        // again.
        if (disconnectPending) {
            disconnectPending = false;
        }
        // A result with no UUID or with a null or empty value produces no callback.
        if (uuid != null && value != null && value.length > 0) {
            if (uuid.compareTo(batteryLevelUuid) == 0) {
                // Response
                if (responseListener2 != null) {
                    // The level is passed unsigned, so a byte of 0xFF arrives as 255, together
                    // with the raw GATT status.
                    responseListener2.onResponse(self, value[0] & 0xFF, status);
                }
            } else {
                if (errorListener != null) {
                    String errorMessage = "";
                    try {
                        // The value is first decoded as UTF-8 text; if decoding throws, the
                        // message stays empty.
                        errorMessage = new String(value, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    // 10789 is the code mapUuidToCode returns for the serial-number
                    // characteristic.
                    if (mapUuidToCode(uuid) == 10789 && Arrays.equals(noSerialNumber, value)) {
                        errorMessage = "No SN assigned";
                    }
                    // UUIDs other than the four device-info characteristics map to 0 and are not
                    // reported.
                    if (mapUuidToCode(uuid) != 0) {
                        errorListener.onError(self, mapUuidToCode(uuid), errorMessage, status);
                    }
                }
            }
        }
    }

    /**
     * Callback when the operation queue has been processed.
     */
    @Override
    final void onStepComplete() {
        // Queue completed
        if (this.authenticating || operationQueue.size() == 0) {
            // Notifies with 0 after every completed step while the authenticating flag is set;
            // otherwise only once the queue has drained.
            if (notifyListener != null) {
                notifyListener.onNotify(self, 0);
            }
        }
    }

    /**
     * This method will be call when there is a successful operation on status characteristic
     *
     * @param status the state of the reader
     */
    @Override
    final void onStatusByte(int status){
        if (stateListener != null) {
            stateListener.onStateChanged(self, status);
        }
    }

    @Override
    final void handleDataNotification(final byte[] value) {
        // Response notification
        if (value != null && value.length > 0) {
            // Each known status sets suspended and reports a connect code: 1 for 50 02, 2 for 50
            // 03 and 255 for 50 04.
            if (Arrays.equals(statusAcceptedBytes, value)) {
                // 50 02
                this.suspended = false;
                if (connectListener != null) {
                    connectListener.onConnect(self, 1);
                }
            } else if (Arrays.equals(statusRejectedBytes, value)) {
                // 50 03
                this.suspended = false;
                if (connectListener != null) {
                    connectListener.onConnect(self, 2);
                }
            } else if (Arrays.equals(statusDisabledBytes, value)) {
                // 50 04
                this.suspended = true;
                if (connectListener != null) {
                    connectListener.onConnect(self, 255);
                }
            } else {
                // Unknown response
            }
        }
    }

    /**
     * Called for each incoming notification chunk. It returns whether that chunk completed a
     * frame, and returns true even when the completed frame is then dropped for a bad checksum or
     * a failed decryption.
     */
    @Override
    final boolean verifyAuthResponse(byte[] value) {
        // Packet reassembly logic
        final boolean completePacketReceived = reassemblePacket(value);

        // Complete packet received
        if (completePacketReceived) {
            // Final packet
            byte[] finalPacket = packetBuffer.toByteArray();

            // State machine, used to handle the authentication
            if (authState != AuthState.INITIAL) {
                // Authentication replies go through handleAuthStep first, then continue through
                // the checksum check and dispatch below like any other frame.
                handleAuthStep(finalPacket);
            }

            // Checksum verification
            boolean checksumValid = isChecksumValid(finalPacket);
            // A frame with a bad checksum, or one shorter than 4 bytes, is dropped without any
            // callback.
            if (!checksumValid) {
                // Invalid checksum
            } else {
                // ID LEN_L LEN_H DATA CHECKSUM
                // If encrypted packet : ID LEN_L LEN_H AES_ENCRYPT(DATA) CHECKSUM
                // Decrypt when application layer encryption is applied
                if (finalPacket[0] == (byte) 0x22) {
                    // A 0x22 frame is accepted only after authentication has succeeded;
                    // decryptPacket returns the inner frame, and that frame's ID drives the
                    // dispatch.
                    if (authenticated2) {
                        // Decrypt the packet
                        finalPacket = decryptPacket(finalPacket);
                        if (finalPacket == null) {
                            return completePacketReceived;
                        }
                    } else {
                        // Not authenticated for application layer encryption, invalid packet
                        return completePacketReceived;
                    }
                }
                // Bit 7 is stripped from the ID and read separately as the response flag; for
                // example, 0x91 gives id 0x11 with isResponse true.
                final byte id = (byte) (finalPacket[0] & (byte) 0x7F);
                // BIT7 = 0 for command and BIT7 = 1 for response
                final int bodyLen = finalPacket.length - 3 - 1;
                final byte[] bodyArray;
                if (bodyLen == 0) {
                    bodyArray = null;
                } else {
                    bodyArray = new byte[bodyLen]; // body array will include the status
                    System.arraycopy(finalPacket, 3, bodyArray, 0, bodyLen);
                }
                final boolean isResponse = (finalPacket[0] & (byte) 0x80) != 0;
                int errorCode = 0;
                if (isResponse && bodyLen > 0) {
                    // For a response, the first body byte is its status and is passed unsigned as
                    // errorCode; commands keep errorCode 0.
                    errorCode = bodyArray[0] & 0xFF;
                }
                switch (id) {
                    case (byte) 0x11: {
                        if (eventListener != null) {
                            // Listeners receive the body only for non-response frames; for a
                            // response they receive null, with the status in errorCode.
                            eventListener.onEvent(SecureBluetoothReader.this, !isResponse ? bodyArray : null, errorCode);
                        }
                        break;
                    }
                    case (byte) 0x12: {
                        if (dataListener != null) {
                            dataListener.onData(SecureBluetoothReader.this, !isResponse ? bodyArray : null, errorCode);
                        }
                        break;
                    }
                    case (byte) 0x13: {
                        if (resetListener != null) {
                            resetListener.onReset(SecureBluetoothReader.this, errorCode);
                        }
                        break;
                    }
                    case (byte) 0x14: {
                        if (progressListener != null) {
                            int progressValue = 0;
                            // Progress is read from the first body byte of a non-response frame; a
                            // response reports 0 along with its status.
                            if (!isResponse && bodyLen > 0) {
                                progressValue = bodyArray[0] & 0xFF;
                            }
                            progressListener.onProgress(SecureBluetoothReader.this, progressValue, errorCode);
                        }
                        break;
                    }
                    case (byte) 0x15: {
                        if (responseListener != null) {
                            responseListener.onResponse(SecureBluetoothReader.this, !isResponse ? bodyArray : null, errorCode);
                        }
                        break;
                    }
                    case (byte) 0x20: {
                        if (isResponse) {
                        }
                        break;
                    }
                    case (byte) 0x21: {
                        if (isResponse) {
                        }
                        break;
                    }
                    case (byte) 0x22: {
                        if (isResponse) {
                        }
                        break;
                    }
                    default: {
                        // Unknown ID
                    }
                }
            }
        }
        return completePacketReceived;
    }

    /**
     * Start authentication
     *
     * @param key 16-byte authentication key
     */
    @Override
    public boolean sendCommand(final byte[] key) {
        // The key is validated before the connection check, so a null key or one that is not 16
        // bytes throws even when nothing would be sent.
        boolean result = false;
        if (key == null) {
            throw new IllegalArgumentException("The master key is null.");
        } else if (key.length != 16) {
            throw new IllegalArgumentException("The master key length is not equal to 16.");
        }
        // Nothing is sent and false is returned unless the base-class authenticating flag is set.
        if (!this.authenticating) {
            // Not connected
        } else {
            // The key is copied into masterKey, so later changes to the caller's array do not
            // affect the exchange.
            System.arraycopy(key, 0, this.masterKey, 0, key.length);
            this.authState = AuthState.WAITING_AUTH_RESPONSE1;
            // Frame 0x70 has no body, giving the 4 bytes 0x70, 0x01, 0x00 and the checksum;
            // handleAuthStep processes the 0x20 reply.
            enqueueWrite(buildFrame((byte) 0x70, null));
            result = true;
        }
        return result;
    }

    /**
     * Enable/Disable Notification
     *
     * @param notifyEnabled Set to true to enable notification
     */
    @Override
    public boolean startAuthentication(boolean notifyEnabled) {
        // authenticated stays set until GattReaderBase clears it (every notify characteristic
        // enabled, or a status read before it starts again), so a call in between returns true at
        // once without queuing anything.
        if (this.authenticated) {
            return true;
        }
        // authenticated is set before the state comparison, so even a call that then returns false
        // makes the next call return true until the base class clears the flag.
        this.authenticated = true;
        // Asking for the state the authenticating flag already shows queues nothing and returns
        // false.
        if (this.authenticating == notifyEnabled) {
            return false;
        }
        // reset drops any queued operations and clears busy before the notification toggles are
        // queued.
        reset();
        boolean returnValue = false;
        this.enabledCount = 0;
        if (this.gatt != null) {
            int queuedCount = 0;
            // One toggle operation is queued for each characteristic collected in onServicesReady,
            // in the order they are listed.
            for (BluetoothGattCharacteristic characteristic : this.notifyCharacteristics) {
                GattOperation operation = new GattOperation((byte) 1, characteristic, notifyEnabled);
                operationQueue.add(operation);
                queuedCount++;
            }

            processQueue();
            // After the loop, the count equals the list size, so with a GATT connection the result
            // is true; without one, nothing is queued and false is returned.
            if (queuedCount == this.notifyCharacteristics.size()) {
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Request the specified data from the reader.
     *
     * @param attribute the data to be requested.
     * @return true if the request is initiated successfully
     */
    public boolean requestCharacteristic(int attribute) {
        boolean result = false;
        // Requests need the authenticating flag, except 10793, which finishOperation reads after
        // clearing that flag.
        if (this.authenticating || attribute == 10793) {
            BluetoothGattCharacteristic characteristic = null;

            // Codes 10788, 10789, 10790 and 10793 select the model-number, serial-number,
            // firmware-revision and extra device-info characteristics stored by onServicesReady;
            // mapUuidToCode reports their read results under the same codes.
            if (attribute == 10787) {
                characteristic = statusCharacteristic;
            } else if (attribute == 10788) {
                characteristic = authCharacteristic;
            } else if (attribute == 10789) {
                characteristic = ackCharacteristic;
            } else if (attribute == 10790) {
                characteristic = versionCharacteristic;
            } else if (attribute == 10791) {
                characteristic = serialCharacteristic;
            } else if (attribute == 10793) {
                characteristic = firmwareCharacteristic;
            }

            // An unknown code, or a slot that is still null, queues nothing and returns false.
            if (characteristic != null) {

                GattOperation operation = new GattOperation((byte) 0, characteristic);
                operationQueue.add(operation);

                // Dispatch the queue processor
                processQueue();

                result = true;
            }
        }
        return result;
    }

    /**
     * Queues a bodiless 0x62 frame and returns true as soon as it is queued, without waiting for
     * any reply.
     */
    @Override
    public boolean isReaderReady() {
        boolean result = false;

        if (authenticating) {

            byte[] payload = buildFrame((byte) 0x62, null);

            // After authentication, the whole inner frame, including its header and checksum, is
            // encrypted with the session key and becomes the body of a 0x72 frame.
            if (authenticated2) {
                try {
                    payload = aesEncrypt(sessionKey2, payload);
                } catch (GeneralSecurityException ex) {
                    // If encryption fails, the method returns false and nothing is queued.
                    return false;
                }

                // Build application layer encryption frame
                payload = buildFrame((byte) 0x72, payload);
            }

            enqueueWrite(payload);

            result = true;
        }

        return result;
    }

    /**
     * Finish operation
     */
    public void finishOperation() {
        // While disconnectPending is set, repeated calls do nothing until onCharacteristicResult
        // or reset clears it; without a GATT connection, it stays set.
        if (!disconnectPending) {
            disconnectPending = true;
            if (this.gatt != null) {
                // Clearing authenticating first makes sendData, sendControl and isReaderReady
                // return false, which is why requestCharacteristic lets code 10793 through without
                // that flag.
                this.authenticating = false;
                requestCharacteristic(10793);
            }
        }
    }

    /**
     * Transmit an APDU to the connected card.
     *
     * @param command the APDU to be transmitted.
     * @return true if the APDU is transmitted successfully
     */
    @Override
    public boolean sendData(byte[] command) {
        boolean result = false;

        // The suspended check runs before validation, so while suspended even a null or empty APDU
        // returns false instead of throwing.
        if (this.suspended) {
            return result;
        }

        if (command == null) {
            throw new IllegalArgumentException("The APDU is null.");
        } else if (command.length == 0) {
            throw new IllegalArgumentException("The APDU length is equal to zero.");
        }

        if (!this.authenticating) {
            // Not connected
        } else {

            // The APDU becomes the body of a 0x6F frame; for example, a 2-byte APDU gives LEN 3
            // and a 6-byte frame.
            byte[] payload = buildFrame((byte) 0x6F, command);

            if (authenticated2) {
                try {
                    payload = aesEncrypt(sessionKey2, payload);
                } catch (GeneralSecurityException ex) {
                    return false;
                }

                // Build application layer encryption frame
                payload = buildFrame((byte) 0x72, payload);
            }

            enqueueWrite(payload);

            result = true;
        }
        return result;
    }

    /**
     * Works like sendData, but with frame ID 0x6B and no suspended check, so escape commands still
     * go out after a 50 04 status.
     */
    @Override
    public boolean sendControl(byte[] command) {

        if (command == null) {
            throw new IllegalArgumentException("The escape command is null.");
        } else if (command.length == 0) {
            throw new IllegalArgumentException("The escape command length is equal to zero.");
        }
        boolean result;
        if (!this.authenticating) {
            // Not connected
            result = false;
        } else {

            byte[] payload = buildFrame((byte) 0x6B, command);

            if (authenticated2) {
                try {
                    payload = aesEncrypt(this.sessionKey2, payload);
                } catch (GeneralSecurityException ex) {
                    return false;
                }

                // Build application layer encryption frame
                payload = buildFrame((byte) 0x72, payload);
            }

            enqueueWrite(payload);

            result = true;
        }

        return result;
    }

    /**
     * Initialize variables
     */
    @Override
    final void reset() {
        // busy is cleared under this object's lock, and queued operations from before the reset
        // are dropped.
        synchronized (this) {
            this.busy = false;
        }
        if (operationQueue != null) {
            operationQueue.clear();
        }
        // Only queue and connection flags are reset; the keys, authState and authenticated2 keep
        // their values.
        disconnectPending = false;
        this.suspended = false;
    }

    /**
     * Gives codes for the four device-info characteristics, matching the codes
     * requestCharacteristic accepts; every other UUID, including the battery and vendor ones,
     * yields 0.
     */
    @Override
    final int mapUuidToCode(UUID uuid) {
        if (uuid.compareTo(modelNumberUuid) == 0) {
            return 10788;  // Model number
        } else if (uuid.compareTo(serialNumberUuid) == 0) {
            return 10789;  // Serial number
        } else if (uuid.compareTo(firmwareRevUuid) == 0) {
            return 10790;  // Firmware rev.
        } else if (uuid.compareTo(extraDeviceInfoUuid) == 0) {
            return 10793;
        } else {
            return 0;
        }
    }

    /**
     * Forwards a parsed response to responseListener and returns false when no listener is set.
     */
    @Override
    final boolean checkResponse(byte[] data, int errorCode) {
        boolean result = false;
        if (responseListener != null) {
            responseListener.onResponse(SecureBluetoothReader.this, data, errorCode);
            result = true;
        }
        return result;
    }

    @Override
    final void onServicesReady(List<BluetoothGattService> gattServices) {
        // Services are looked up through the connected gatt; the passed list is only checked for
        // null.
        if ((gattServices != null) && (this.gatt != null)) {
            // Vendor service
            BluetoothGattService service = this.gatt.getService(vendorServiceUuid);
            if (service != null) {
                // Vendor characteristics 3, 2 and 4 fill the write, read and indicate slots; a
                // missing service leaves the slots unchanged.
                this.writeCharacteristic = service.getCharacteristic(vendorChar3Uuid);
                this.readCharacteristic = service.getCharacteristic(vendorChar2Uuid);
                this.indicateCharacteristic = service.getCharacteristic(vendorChar4Uuid);
                // Set authCharUuid
                authUuid = vendorChar2Uuid;
            }

            // Parse battery level service
            service = this.gatt.getService(batteryServiceUuid);
            if (service != null) {
                this.controlCharacteristic = service.getCharacteristic(batteryLevelUuid);

                // Set statusCharUuid
                statusUuid = batteryLevelUuid;
            }

            service = this.gatt.getService(deviceInfoServiceUuid);
            if (service != null) {
                this.authCharacteristic = service.getCharacteristic(modelNumberUuid);
                this.ackCharacteristic = service.getCharacteristic(serialNumberUuid);
                this.versionCharacteristic = service.getCharacteristic(firmwareRevUuid);
                this.firmwareCharacteristic = service.getCharacteristic(extraDeviceInfoUuid);
            }

            // Prepare the notification characteristics
            if (this.notifyCharacteristics != null && this.notifyCharacteristics.size() == 0) {
                if (this.controlCharacteristic != null) {
                    this.notifyCharacteristics.add(this.controlCharacteristic);
                }
                if (this.readCharacteristic != null) {
                    this.notifyCharacteristics.add(this.readCharacteristic);
                }
                if (this.indicateCharacteristic != null) {
                    this.notifyCharacteristics.add(this.indicateCharacteristic);
                }
            }

        }
    }

    /**
     * Frame builder
     */
    private byte[] buildFrame(byte id, byte[] body) {
        // ID LEN_L LEN_H DATA CHECKSUM
        int len = 1; // ID
        // len counts the ID plus the body and is written low byte first, and the last byte is the
        // checksum over every byte before it; for example, a 5-byte body gives len 6 and a 9-byte
        // frame.
        int index = 0;

        if (body != null && body.length > 0) {
            len += body.length; // Body length
        }

        int frameSize = 1 + 2 + len;
        byte[] frame = new byte[frameSize];

        // ID
        frame[index++] = id;

        // LEN_L LEN_H
        frame[index++] = (byte) ((len));
        frame[index++] = (byte) ((len) >> 8);

        // DATA
        if (body != null && body.length > 0) {
            System.arraycopy(body, 0, frame, index, body.length);
            index += body.length;
        }

        // Checksum (ID, LEN, DATA)
        frame[index] = xorChecksum(frame, 0, index);
        return frame;
    }

    /**
     * Checksum validator
     */
    private boolean isChecksumValid(byte[] packet) {
        // Four bytes (ID, two length bytes and checksum) is the smallest valid frame; the last
        // byte must equal the checksum recomputed over all bytes before it.
        if (packet == null || packet.length < 4) {
            return false;
        } else {
            byte checksumVal = xorChecksum(packet, 0, packet.length - 1);
            return checksumVal == packet[packet.length - 1];
        }
    }

    /**
     * Packet reassembler
     */
    private boolean reassemblePacket(byte[] inputData2) {
        // A chunk that arrives with no frame in progress starts a new one, and its length field
        // sets the frame size; a chunk of 2 bytes or fewer is ignored.
        if (packetsRemaining == 0) {
            if (inputData2.length <= 2) {
                return false;
            } else {
                // The frame size is LEN plus the two length bytes and the checksum; for example,
                // LEN 6 gives a 9-byte frame.
                int expectedFrameSize =  (inputData2[1] & 0xFF |  (inputData2[2] & 0xFF) << 8 ) + 3;
                // With LEN 40 the frame is 43 bytes: two 20-byte chunks and a last chunk of 3, so
                // packetsRemaining becomes 3. With LEN 37 the frame is 40 bytes, giving 2 chunks
                // and a 20-byte last one.
                this.lastPacketLength = expectedFrameSize % 20;
                if (this.lastPacketLength == 0) {
                    this.lastPacketLength = 20;
                }
                this.packetsRemaining = expectedFrameSize / 20;

                if (lastPacketLength != 20) {
                    this.packetsRemaining++;
                }

                // The buffer is cleared only here, when a new frame starts.
                packetBuffer.reset();

                try {
                    packetBuffer.write(inputData2);
                } catch (IOException ignored) {
                }

                // A frame of 20 bytes or fewer completes with its first chunk; otherwise the first
                // chunk counts as one of the expected chunks, and its length is not compared with
                // 20.
                if (this.packetsRemaining == 1) {
                    this.packetsRemaining = 0;
                    return true;
                } else if (this.packetsRemaining > 1) {
                    this.packetsRemaining--;
                    return false;
                }
                return false;
            }
        } else if (this.packetsRemaining == 1) {
            this.packetsRemaining = 0;
            // Last packet size is incorrect
            if (inputData2.length != this.lastPacketLength) {
                return false;
            } else {
                try {
                    packetBuffer.write(inputData2);
                } catch (IOException ignored) {
                }
                return true;
            }
        } else if (this.packetsRemaining > 1) {
            // Write incomplete
            if (inputData2.length != 20) {
                this.packetsRemaining = 0;
                return false;
            } else {
                this.packetsRemaining--;
                try {
                    packetBuffer.write(inputData2);
                } catch (IOException ignored) {
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Authentication state machine
     */
    private void handleAuthStep(byte[] packetBytes) {
        // Runs one step of the exchange that sendCommand started, using the reply frame before it
        // is dispatched. A failed step reports 8 to authListener and returns authState to INITIAL.
        SecureRandom r = new SecureRandom();
        byte[] data32 = new byte[32];
        byte[] encryptData32 = new byte[32];
        byte[] encryptData16 = new byte[16];
        boolean errorOccurred = false;

        switch (authState) {
            case INITIAL:
                break;

            case WAITING_AUTH_RESPONSE1:
                // The 0x20 reply must hold the 3-byte header, a 16-byte block and the checksum, so
                // at least 20 bytes.
                if (!isChecksumValid(packetBytes) ||  packetBytes.length < 20 ||  packetBytes[0] != 0x20) {
                    authState = AuthState.INITIAL;
                    if (authListener != null) {
                        authListener.onAuth(SecureBluetoothReader.this, 8);
                    }
                } else {

                    try {
                        // Bytes 3 to 18 are decrypted with the master key into cardChallenge.
                        aesDecrypt(this.masterKey, packetBytes, 3, 16, this.cardChallenge, 0);
                    } catch (GeneralSecurityException ex) {
                        authState = AuthState.INITIAL;
                        if (authListener != null) {
                            authListener.onAuth(SecureBluetoothReader.this, 8);
                        }
                        break;
                    }

                    // Create host nonce randomly
                    r.nextBytes(this.hostNonce);

                    // data32 = Host nonce + Card challenge
                    System.arraycopy(this.hostNonce, 0, data32, 0, this.hostNonce.length);
                    // data32 is the 16-byte host nonce followed by the 16-byte card challenge; it
                    // is transformed with aesDecrypt under the master key.
                    System.arraycopy(this.cardChallenge, 0, data32, this.hostNonce.length, this.cardChallenge.length);

                    // Transform data32 with the master key
                    try {
                        aesDecrypt(this.masterKey, data32, 0, data32.length, encryptData32, 0);
                    } catch (GeneralSecurityException ex) {
                        authState = AuthState.INITIAL;
                        if (authListener != null) {
                            authListener.onAuth(SecureBluetoothReader.this, 8);
                        }
                        break;
                    }

                    authState = AuthState.WAITING_AUTH_RESPONSE2;

                    // The 32-byte result becomes the body of a 0x71 frame, giving LEN 33 and 37
                    // bytes in all.
                    enqueueWrite(buildFrame((byte) 0x71, encryptData32));
                }
                break;

            case WAITING_AUTH_RESPONSE2:

                // Check card response
                if (!isChecksumValid(packetBytes) || packetBytes.length < 20 ||  packetBytes[0] != 0x21) {
                    // The 0x21 reply has the same 20-byte minimum and checks as the first reply.
                    errorOccurred = true;
                } else {

                    try {
                        // The decrypted block must equal the host nonce sent in step one; a
                        // mismatch or a decryption failure fails the exchange.
                        aesDecrypt(this.masterKey, packetBytes, 3, 16, encryptData16, 0);
                    } catch (GeneralSecurityException ex) {
                        errorOccurred = true;
                    }

                    // Verify the decrypted card's response with host nonce
                    if (errorOccurred || !Arrays.equals(encryptData16, this.hostNonce)) {
                        errorOccurred = true;

                    } else {
                        // Join session key by concatenating the cardChallenge's first 8 bytes + hostNonce's first 8 bytes
                        System.arraycopy(this.cardChallenge, 0, this.sessionKey2, 0, 8);
                        System.arraycopy(this.hostNonce, 0, this.sessionKey2, 8, 8);

                        this.authenticated2 = true;
                    }
                }

                // Whatever the outcome, the state returns to INITIAL and authListener gets 0 for
                // success or 8 for failure; a failure leaves authenticated2 as it was.
                authState = AuthState.INITIAL;
                if (authListener != null) {
                    authListener.onAuth(SecureBluetoothReader.this, errorOccurred == true ? 8 : 0);
                }
                break;
        }
    }

    /**
     * AES decryption
     */
    private byte[] decryptPacket(byte[] inputData) {
        // The ciphertext is everything between the 3-byte outer header and the final checksum
        // byte.
        int realFrameSize = inputData.length - 3 - 1;
        byte[] decryptedFrame = new byte[realFrameSize];
        try {
            aesDecrypt(this.sessionKey2, inputData, 3, realFrameSize, decryptedFrame, 0);
        } catch (GeneralSecurityException ex) {
            return null;
        }

        // Adjust buffer size
        int expectedSize = (decryptedFrame[1] & 0xFF | (decryptedFrame[2] & 0xFF) << 8) + 3;
        // The inner length field, read from the decrypted bytes, gives the inner frame size; a
        // size under 4 bytes rejects the packet.
        if (expectedSize < 4) {
            return null;
        }
        // Only a smaller size trims the result; for example, a 20-byte outer frame holds 16
        // decrypted bytes, and an inner LEN of 6 keeps the first 9.
        if (expectedSize < realFrameSize) {
            realFrameSize = expectedSize;
        }

        byte[] result = new byte[realFrameSize];
        System.arraycopy(decryptedFrame, 0, result, 0, result.length);
        return result;
    }

    /**
     * Authentication state enum.
     */
    enum AuthState {
        /**
         * INITIAL means no exchange is pending; the other two states wait for the 0x20 and 0x21
         * replies in turn.
         */
        INITIAL,
        WAITING_AUTH_RESPONSE1,
        WAITING_AUTH_RESPONSE2
    }
}
