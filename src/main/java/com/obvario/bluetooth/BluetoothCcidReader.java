/*
 * Drives a Bluetooth LE smart-card reader over GATT. It builds CCID-style command frames,
 * reassembles the notified reply chunks and passes results to listeners. Outgoing commands record
 * a ReaderCommand with the next sequence number, build a frame with a 7-byte header, wrap it in a
 * data frame (AES-encrypted once encrypted is set) and queue a GATT write. Replies flow through
 * verifyAuthResponse, reassembleFrame, onMessageResponse and onCcidMessageResponse, which matches
 * the sequence number against commandQueue and routes the payload by command type. Mutual
 * authentication runs through sendCommand, checkResponse and retryOperation, moving state from 0
 * to 1 to 2 under the object lock; success sets encrypted and sessionIv.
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

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BluetoothCcidReader extends GattReaderBase {
  private static final String TAG = BluetoothCcidReader.class.getSimpleName();
  private static UUID DEVICE_INFO_SERVICE_UUID = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB");
  private static UUID SYSTEM_ID_UUID = UUID.fromString("00002A23-0000-1000-8000-00805F9B34FB");
  private static UUID MODEL_NUMBER_UUID = UUID.fromString("00002A24-0000-1000-8000-00805F9B34FB");
  private static UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002A26-0000-1000-8000-00805F9B34FB");
  private static UUID HARDWARE_REVISION_UUID = UUID.fromString("00002A27-0000-1000-8000-00805F9B34FB");
  private static UUID MANUFACTURER_NAME_UUID = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB");
  private static UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB");
  private static UUID BATTERY_LEVEL_UUID = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB");
  private static UUID CONTROL_SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");
  private static UUID CONTROL_WRITE_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");
  private static UUID CONTROL_NOTIFY_UUID = UUID.fromString("0000FFF2-0000-1000-8000-00805F9B34FB");
  /**
   * Each row starts with a service UUID followed by characteristic UUIDs in that service; the
   * table becomes requiredServices in both constructors.
   */
  private static final UUID[][] SERVICE_UUIDS = { { DEVICE_INFO_SERVICE_UUID, SYSTEM_ID_UUID, MODEL_NUMBER_UUID, FIRMWARE_REVISION_UUID, HARDWARE_REVISION_UUID, MANUFACTURER_NAME_UUID },
                                                  { BATTERY_SERVICE_UUID, BATTERY_LEVEL_UUID },
                                                  { CONTROL_SERVICE_UUID, CONTROL_NOTIFY_UUID, CONTROL_WRITE_UUID }};
  /**
   * These headers travel as escape payloads through sendControl; checkResponse uses
   * authResponseHeader.length, 5, as the offset of the 16-byte encrypted block in a reply.
   */
  private static final byte[] authRequestHeader = { (byte)0xe0, 0x00, 0x00, (byte)0x45, 0x00 };
  private static final byte[] authResponseHeader = { (byte)0xe1, 0x00, 0x00, (byte)0x45, 0x00 };
  private static final byte[] authSendHeader = { (byte)0xe0, 0x00, 0x00, (byte)0x46, 0x00 };
  private static final byte[] authAckHeader = { (byte)0xe1, 0x00, 0x00, (byte)0x46 };
  /**
   * Collects the chunks of one notified frame; it is cleared whenever a new first chunk arrives.
   */
  private ByteArrayOutputStream frameBuffer = new ByteArrayOutputStream();
  /**
   * reset sets this to -1, so the first command after a reset carries 0; as a byte it wraps from
   * 127 to -128, and replies are matched by equality only.
   */
  private byte sequenceNumber;
  /**
   * pendingFrameCount is the number of chunks still expected for the current frame, 0 when idle;
   * lastFrameLength is the exact size the final chunk must have.
   */
  private int pendingFrameCount, lastFrameLength;
  private AuthListener authListener2;
  private BatteryListener batteryListener;

  public interface AuthListener {
    public abstract void onAuthError(GattReaderBase reader, int status);
  }

  public interface BatteryListener {
    public abstract void onBatteryLevel(GattReaderBase reader, int level, int status);
  }

  public BluetoothCcidReader() {
    // Both constructors set the same UUIDs before calling reset, which guards against queues that
    // are still null.
    this.requiredServices = SERVICE_UUIDS;
    this.statusUuid = BATTERY_LEVEL_UUID;
    this.authUuid = CONTROL_NOTIFY_UUID;
    this.reset();
  }

  BluetoothCcidReader(BluetoothGatt gatt, List<BluetoothGattService> services) {
    super(gatt, services);
    this.requiredServices = SERVICE_UUIDS;
    this.statusUuid = BATTERY_LEVEL_UUID;
    this.authUuid = CONTROL_NOTIFY_UUID;
    this.reset();
  }

  @Override
  final void onCharacteristicResult(BluetoothGattCharacteristic characteristic, int status) {
    UUID uuid = characteristic.getUuid();
    byte[] value = characteristic.getValue();
    if (uuid != null && value != null && value.length > 0) {
      if (uuid.compareTo(BATTERY_LEVEL_UUID) == 0) {
        if (this.batteryListener != null) {
          // Masking with 255 turns the signed byte into 0..255, so a raw byte of -1 is reported as
          // 255.
          this.batteryListener.onBatteryLevel(this.self, value[0] & 255, status);
        }
      } else if (uuid.compareTo(SYSTEM_ID_UUID) == 0) {
        if (this.errorListener != null) {
          // The system ID is passed as the byte array itself rather than decoded text, unlike the
          // other device-information values.
          this.errorListener.onError(this.self, 10787, value, status);
        }
      } else {
        String text = "";
        try {
          text = new String(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {}
        // mapUuidToCode returns 0 for any UUID outside the five device-information
        // characteristics, and such values are dropped.
        if (this.mapUuidToCode(uuid) != 0) {
          if (this.errorListener != null) {
            this.errorListener.onError(this.self, this.mapUuidToCode(uuid), text, status);
          }
        }
      }
    }
  }

  @Override
  final void onStepComplete() {
    // Notifies with 0 while authenticating, or once every queued GATT operation has been
    // processed.
    if ((this.authenticating || this.operationQueue.size() == 0) && this.notifyListener != null) {
      this.notifyListener.onNotify(this.self, 0);
    }
  }

  @Override
  final boolean verifyAuthResponse(byte[] response) {
    // A null or empty notification is rejected before reassembly; otherwise the result reports
    // whether a complete frame was consumed.
    return response != null && response.length != 0 ? this.onMessageResponse(response) : false;
  }

  // Reassembles the notified chunks, verifies the frame checksum and decrypts the CCID message.
  private boolean onMessageResponse(byte[] response) {
    // False here means more chunks are still expected, or a chunk had the wrong size and the frame
    // was abandoned.
    if (!this.reassembleFrame(response)) {
      return false;
    }

    byte[] frame = this.frameBuffer.toByteArray();
    // The frame is 0x05-style header (3 bytes), payload, checksum, trailer; for a 21-byte frame
    // the payload is bytes 3..18, the checksum is byte 19, and the check covers the bytes starting
    // at index 1.
    if (frame != null && frame.length > 5 && xorChecksum(frame, 1, frame.length - 3) == frame[frame.length - 2]) {
      int payloadLength = frame.length - 5;
      byte[] message;
      if (this.encrypted) {
        byte[] ciphertext = new byte[payloadLength];
        System.arraycopy(frame, 3, ciphertext, 0, payloadLength);
        try {
          // Decryption uses sessionIv as the AES key, the same key encryptFrame encrypts with.
          message = BluetoothCcidReader.aesDecrypt(this.sessionIv, ciphertext);
        } catch (GeneralSecurityException e) {
          e.printStackTrace();
          // A decryption failure drops the message but still reports the frame as consumed.
          return true;
        }
      } else {
        message = new byte[payloadLength];
        System.arraycopy(frame, 3, message, 0, payloadLength);
      }

      this.onCcidMessageResponse(message);
    }

    return true;
  }

  @Override
  public boolean sendCommand(byte[] masterKey) {
    boolean result = false;
    if (masterKey == null) {
      throw new IllegalArgumentException("The master key is null.");
    } else if (masterKey.length != 16) {
      throw new IllegalArgumentException("The master key length is not equal to 16.");
    } else {
      synchronized (this) {
        if (this.state != 0) {
          return result;
        }
      }

      // The master key is kept in response, which aesDecrypt uses as the key for both
      // authentication steps in checkResponse and retryOperation.
      System.arraycopy(masterKey, 0, this.response, 0, 16);
      result = this.finishOperation();
      return result;
    }
  }

  @Override
  public boolean startAuthentication(boolean enable) {
    boolean result = false;
    if (this.authenticated) {
      result = true;
    } else {
      this.authenticated = true;
      if (this.authenticating == enable) {
        result = false;
      } else {
        this.reset();
        // enabledCount starts again at 0 so the queued operations can be counted afresh.
        this.enabledCount = 0;
        if (this.gatt == null) {
          return false;
        } else {
          int count = 0;
          for (BluetoothGattCharacteristic characteristic : notifyCharacteristics) {
            GattOperation operation = new GattOperation((byte)1, characteristic, true);
            operationQueue.add(operation);
            count++;
          }
          processQueue();
          // True only if the number of operations queued equals the size of notifyCharacteristics.
          result = count == notifyCharacteristics.size();
          return result;
        }
      }
    }
    return result;
  }

  @Override
  public boolean isReaderReady() {
    boolean result = false;
    if (!this.authenticating) {
      return result;
    } else {
      ++this.sequenceNumber;
      // The command is queued before the frame is sent, so the reply's sequence number can be
      // matched in matchesPendingCommand even if it arrives quickly.
      ReaderCommand newCommand = new ReaderCommand((byte)'b', (byte) 128, this.sequenceNumber);
      this.commandQueue.add(newCommand);
      byte[] ccidFrame = this.buildCcidFrame((byte)'b', (byte) 0, this.sequenceNumber, (byte) 0, null);
      result =  this.sendFrame(ccidFrame);
      return result;
    }
  }

  @Override
  public boolean sendData(byte[] capdu) {
    boolean result = false;
    if (capdu == null) {
      throw new IllegalArgumentException("The APDU is null.");
    } else if (capdu.length == 0) {
      throw new IllegalArgumentException("The APDU length is equal to zero.");
    } else if (!this.authenticating) {
      return result;
    } else {
      ++this.sequenceNumber;
      ReaderCommand newCommand = new ReaderCommand((byte)'o', (byte) 128, this.sequenceNumber);
      this.commandQueue.add(newCommand);
      result = this.sendFrame(this.buildCcidFrame((byte)'o', (byte) 0, this.sequenceNumber, (byte) 0, capdu));
      return result;
    }
  }

  @Override
  public boolean sendControl(byte[] escape) {
    boolean result = false;
    if (escape == null) {
      throw new IllegalArgumentException("The escape command is null.");
    } else if (escape.length == 0) {
      throw new IllegalArgumentException("The escape command length is equal to zero.");
    } else if (!this.authenticating) {
      return result;
    } else {
      ++this.sequenceNumber;
      ReaderCommand newCommand = new ReaderCommand((byte)'k', (byte) 131, this.sequenceNumber);
      this.commandQueue.add(newCommand);
      result = this.sendFrame(this.buildCcidFrame((byte)'k', (byte) 0, this.sequenceNumber, (byte) 0, escape));
      return result;
    }
  }

  @Override
  final void reset() {
    synchronized (this) {
      this.busy = false;
    }

    if (this.commandQueue != null) {
      this.commandQueue.clear();
    }

    if (this.operationQueue != null) {
      this.operationQueue.clear();
    }

    this.sequenceNumber = -1;
  }

  @Override
  final int mapUuidToCode(UUID uuid) {
    return uuid.compareTo(SYSTEM_ID_UUID) == 0 ? 10787 : (uuid.compareTo(MODEL_NUMBER_UUID) == 0 ? 10788 : (uuid.compareTo(FIRMWARE_REVISION_UUID) == 0 ? 10790 : (uuid.compareTo(HARDWARE_REVISION_UUID) == 0 ? 10791 : (uuid.compareTo(MANUFACTURER_NAME_UUID) == 0 ? 10793 : 0))));
  }

  @Override
  final void handleDataNotification(byte[] frame) {}

  @Override
  final boolean checkResponse(byte[] response, int status) {
    if (!this.encrypted) {
      if (response != null && response.length >= 3) {
        if (response[0] == -31 && response.length > 3) {
          // 69 equals 0x45, byte 3 of authResponseHeader, marking the reply to the request sent by
          // finishOperation.
          if (response[3] == 69) {
            byte[] capdu = new byte[16];
            synchronized (this) {
              // The step is accepted only in state 1; a reply arriving in any other state is
              // ignored without resetting.
              if (this.state != 1) {
                return false;
              }
            }

            // The reply needs at least 5 header bytes plus the 16-byte block, so 21 bytes; shorter
            // replies end the authentication with status 8.
            if (response == null || response.length < BluetoothCcidReader.authResponseHeader.length + capdu.length) {
              this.encrypted = false;
              synchronized (this) {
                this.state = 0;
              }

              if (this.authListener != null) {
                this.authListener.onAuth(this, 8);
              }

              return false;
            }

            System.arraycopy(response, BluetoothCcidReader.authResponseHeader.length, capdu, 0, capdu.length);

            try {
              // The 16-byte block decrypted with the master key becomes sessionKey, which
              // retryOperation sends back with a fresh challenge.
              this.sessionKey = BluetoothCcidReader.aesDecrypt(this.response, capdu);
            } catch (GeneralSecurityException e) {
              e.printStackTrace();
              this.encrypted = false;
              synchronized (this) {
                this.state = 0;
              }

              if (this.authListener != null) {
                this.authListener.onAuth(this, 8);
              }

              return false;
            }

            // retryOperation moves state to 2 and sends the second step; false is returned because
            // the reply has been handled internally.
            this.retryOperation();
            return false;
          }

          // 70 equals 0x46, the byte 3 of the headers used for the second step.
          if (response[3] == 70) {
            byte[] capdu = new byte[16];
            synchronized (this) {
              if (this.state != 2) {
                return false;
              }
            }

            if (response == null || response.length < BluetoothCcidReader.authResponseHeader.length + capdu.length) {
              this.encrypted = false;
              synchronized (this) {
                this.state = 0;
              }

              if (this.authListener != null) {
                this.authListener.onAuth(this, 8);
              }

              return false;
            }

            byte[] temp = new byte[capdu.length];
            System.arraycopy(response, BluetoothCcidReader.authResponseHeader.length, capdu, 0, capdu.length);

            try {
              temp = BluetoothCcidReader.aesDecrypt(this.response, capdu);
            } catch (GeneralSecurityException e) {
              e.printStackTrace();
              this.encrypted = false;
              synchronized (this) {
                this.state = 0;
              }

              if (this.authListener != null) {
                this.authListener.onAuth(this, 8);
              }

              return false;
            }

            // Authentication succeeds only if the decrypted 16 bytes equal the challenge sent in
            // retryOperation; on mismatch state returns to 0 and status 8 is reported.
            this.encrypted = Arrays.equals(this.challenge, temp);
            if (!this.encrypted) {
              synchronized (this) {
                this.state = 0;
              }
            } else {
              // The session key is built from the first halves of both random numbers.
              System.arraycopy(this.sessionKey, 0, this.sessionIv, 0, 8);
              System.arraycopy(this.challenge, 0, this.sessionIv, 8, 8);
            }

            if (this.authListener != null) {
              this.authListener.onAuth(this, this.encrypted ? 0 : 8);
            }

            return false;
          }
        }
      } else {
        // A reply shorter than 3 bytes while not encrypted aborts any authentication in progress
        // and reports status 8.
        this.encrypted = false;
        synchronized (this) {
          this.state = 0;
        }

        if (this.authListener != null) {
          this.authListener.onAuth(this, 8);
        }

        return false;
      }
    }

    // Returns true only when a responseListener took the reply.
    if (this.responseListener != null) {
      this.responseListener.onResponse(this, response, status);
      return true;
    } else {
      return false;
    }
  }

  @Override
  final void onServicesReady(List<BluetoothGattService> services) {
    if (services != null && this.gatt != null) {
      BluetoothGattService service = this.gatt.getService(CONTROL_SERVICE_UUID);
      if (service != null) {
        this.writeCharacteristic = service.getCharacteristic(CONTROL_WRITE_UUID);
        this.readCharacteristic = service.getCharacteristic(CONTROL_NOTIFY_UUID);
        this.authUuid = CONTROL_NOTIFY_UUID;
      }

      service = this.gatt.getService(BATTERY_SERVICE_UUID);
      if (service != null) {
        this.controlCharacteristic = service.getCharacteristic(BATTERY_LEVEL_UUID);
        this.statusUuid = BATTERY_LEVEL_UUID;
      }

      service = this.gatt.getService(DEVICE_INFO_SERVICE_UUID);
      if (service != null) {
        this.statusCharacteristic = service.getCharacteristic(SYSTEM_ID_UUID);
        this.authCharacteristic = service.getCharacteristic(MODEL_NUMBER_UUID);
        this.versionCharacteristic = service.getCharacteristic(FIRMWARE_REVISION_UUID);
        this.serialCharacteristic = service.getCharacteristic(HARDWARE_REVISION_UUID);
        this.firmwareCharacteristic = service.getCharacteristic(MANUFACTURER_NAME_UUID);
      }

      // Filled only while empty, so repeated service discovery does not add duplicates; battery
      // level is added before the control notify characteristic.
      if (this.notifyCharacteristics != null && this.notifyCharacteristics.size() == 0) {
        if (this.controlCharacteristic != null) {
          this.notifyCharacteristics.add(this.controlCharacteristic);
        }

        if (this.readCharacteristic != null) {
          this.notifyCharacteristics.add(this.readCharacteristic);
        }
      }
    }

  }

  // Header: type, 2-byte length, 0, sequence, specific byte, XOR checksum over header and payload.
  private byte[] buildCcidFrame(byte messageType, byte bSlot, byte bSeq, byte specific, byte[] apdu) {
    int size = 7;
    int index = 0;
    byte checksum = 0;
    byte checksum2 = 0;
    if (apdu != null) {
      size = 7 + apdu.length;
    }

    byte[] buffer = new byte[size];
    buffer[index++] = messageType;
    buffer[index++] = (byte)(size - 7 >> 8);
    buffer[index++] = (byte)(size - 7);
    buffer[index++] = 0;
    buffer[index++] = bSeq;
    buffer[index++] = specific;
    // The checksum is the XOR of the six header bytes XORed with the XOR of the payload; with a
    // null APDU the payload part is 0.
    checksum2 = xorChecksum2(buffer, 0, index);
    checksum ^= checksum2;
    checksum2 = xorChecksum2(apdu, 0, size - 7);
    checksum ^= checksum2;
    buffer[index++] = checksum;
    if (apdu != null && apdu.length > 0) {
      System.arraycopy(apdu, 0, buffer, index, apdu.length);
    }

    return buffer;
  }

  // Pads with 0xFF to the AES block size when encrypting, then wraps the message in a data frame.
  private byte[] encryptFrame(byte[] message, boolean encrypted) {
    byte[] dataFrame = null;
    if (message != null && message.length > 0) {
      int index = 0;
      int msgLength = message.length;
      byte[] ciphertext = null;
      byte checksum = 0;
      if (encrypted) {
        try {
          if (message.length % 16 != 0) {
            msgLength = msgLength + (16 - message.length % 16);
            ciphertext = new byte[msgLength];
            Arrays.fill(ciphertext, (byte) -1);
            System.arraycopy(message, 0, ciphertext, 0, message.length);
            message = ciphertext;
          }

          SecretKeySpec skeySpec = new SecretKeySpec(this.sessionIv, "AES");
          Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
          // Mode 1 is Cipher.ENCRYPT_MODE; the IV is 16 zero bytes, matching aesDecrypt.
          cipher.init(1, skeySpec, new IvParameterSpec(new byte[16]));
          message = cipher.doFinal(message);
        } catch (GeneralSecurityException e) {
          e.printStackTrace();
          return null;
        }
      } else {
        msgLength = message.length;
      }

      dataFrame = new byte[msgLength + 3 + 2];
      dataFrame[index++] = 0x05;
      dataFrame[index++] = (byte)(msgLength >> 8);
      dataFrame[index++] = (byte)msgLength;
      System.arraycopy(message, 0, dataFrame, index, message.length);
      // The checksum covers the two length bytes and the message, from index 1 to just before the
      // checksum byte.
      checksum = xorChecksum2(dataFrame, 1, message.length + 2);
      dataFrame[dataFrame.length - 2] = checksum;
      dataFrame[dataFrame.length - 1] = 10;
    }

    return dataFrame;
  }

  /**
   * Whether the frame is encrypted follows encrypted at send time; the write is queued and
   * processQueue is started, and false means the data frame could not be built.
   */
  private boolean sendFrame(byte[] command) {
    boolean result = false;
    if (command != null && command.length > 0) {
      byte[] dataFrame = this.encryptFrame(command, this.encrypted);
      if (dataFrame != null && dataFrame.length != 0) {
        GattOperation operation = new GattOperation((byte)2, dataFrame);
        this.operationQueue.add(operation);
        this.processQueue();
        result = true;
      }
    }

    return result;
  }

  /**
   * Only moves from state 0 to 1 and sends the request; if state is not 0 it returns true without
   * sending anything.
   */
  private boolean finishOperation() {
    boolean result = true;
    synchronized (this) {
      if (this.state == 0) {
        this.state = 1;
        result = this.sendControl(BluetoothCcidReader.authRequestHeader);
      }
    }
    return result;
  }

  /**
   * Sends authentication step two: a new challenge followed by sessionKey, processed with the
   * master key and placed after authSendHeader.
   */
  private boolean retryOperation() {
    boolean result = false;
    int capduLength = 32;
    SecureRandom rand = new SecureRandom();
    byte[] capdu = new byte[BluetoothCcidReader.authSendHeader.length + capduLength];
    byte[] temp = new byte[capduLength];
    // A fresh random challenge is drawn for each attempt, and checkResponse later compares the
    // reader's answer against it.
    rand.nextBytes(this.challenge);
    System.arraycopy(BluetoothCcidReader.authSendHeader, 0, capdu, 0, BluetoothCcidReader.authSendHeader.length);
    System.arraycopy(this.challenge, 0, temp, 0, this.challenge.length);
    System.arraycopy(this.sessionKey, 0, temp, this.challenge.length, this.sessionKey.length);

    try {
      // The 32-byte buffer holds the challenge then sessionKey; with NoPadding its length must be
      // a multiple of 16.
      temp = aesDecrypt(this.response, temp);
    } catch (GeneralSecurityException e) {
      e.printStackTrace();
      this.encrypted = false;
      synchronized (this) {
        this.state = 0;
      }

      if (this.authListener != null) {
        this.authListener.onAuth(this, 8);
      }

      return false;
    }

    System.arraycopy(temp, 0, capdu, BluetoothCcidReader.authSendHeader.length, temp.length);
    synchronized (this) {
      // State becomes 2 before the control is sent, so a fast reply to this step passes the state
      // check in checkResponse.
      this.state = 2;
      result = this.sendControl(capdu);
    }
    return result;
  }

  /**
   * AES/CBC with no padding and a zero IV; mode 2 is Cipher.DECRYPT_MODE. The input must be a
   * multiple of 16 bytes, or doFinal throws a GeneralSecurityException.
   */
  private static byte[] aesDecrypt(byte[] key, byte[] message) throws GeneralSecurityException {
    SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
    Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
    cipher.init(2, skeySpec, new IvParameterSpec(new byte[16]));
    byte[] result = cipher.doFinal(message);
    return result;
  }

  /**
   * XORs length bytes starting at offset; a null array or zero length gives 0.
   */
  private static byte xorChecksum2(byte[] message, int offset, int length) {
    byte result = 0;
    if (message != null) {
      for(int i = offset; i < offset + length; ++i) {
        result = (byte)(result ^ message[i]);
      }
    }

    return result;
  }

  /**
   * Parses a decrypted message: byte 0 type, bytes 1-2 payload length, byte 4 sequence, byte 5
   * status, byte 6 checksum, payload from byte 7; fewer than 7 bytes is ignored.
   */
  private void onCcidMessageResponse(byte[] message) {
    byte[] raData = null;
    if (message == null || message.length < 7) {
      return;
    }

    // Big-endian length, for example bytes 0x01 and 0x02 give 258.
    int commandLength = (message[1] & 255) << 8 | message[2] & 255;
    byte messageType = message[0];
    byte status = message[5];
    int cardStatus = 0;
    // Type -127 maps status 0, 1, 2 to card status 3, 2, 1; type 80 maps status 2, 3 to 1, 2;
    // anything else leaves 0.
    if (messageType == -127) {
      if (status == 0) {
        cardStatus = 3;
      } else if (status == 1) {
        cardStatus = 2;
      } else if (status == 2) {
        cardStatus = 1;
      }
    } else if (messageType == 80) {
      if (status == 2) {
        cardStatus = 1;
      } else if (status == 3) {
        cardStatus = 2;
      }
    }

    // Type 80 goes to connectListener and returns before the length and checksum checks and before
    // any command matching.
    if (messageType == 80) {
      if (this.connectListener != null) {
        this.connectListener.onConnect(this.self, cardStatus);
      }

      return;
    }

    // A message shorter than its stated payload plus 7 header bytes is dropped.
    if (message.length < commandLength + 7) {
      return;
    }

    byte checksum = message[6];
    byte calcChecksum = 0;
    calcChecksum = xorChecksum2(message, 0, 6);
    // Recomputes the checksum as in buildCcidFrame, six header bytes XORed with the payload, and
    // drops the message on mismatch.
    byte bChecksum = (byte)(calcChecksum ^ xorChecksum2(message, 7, commandLength));
    if (bChecksum != checksum) {
      return;
    }

    // Stale commands ahead of the matching one are discarded; if none matches, the message is
    // ignored.
    if (this.matchesPendingCommand(message)) {
      if (commandLength > 0 && message.length >= commandLength + 7) {
        raData = new byte[commandLength];
        System.arraycopy(message, 7, raData, 0, commandLength);
      }

      int errorCode = 0;
      // Only type 81 turns its status into an error code, such as 2 into 1002 or 4 into 6; other
      // types report 0.
      if (messageType == 81) {
        switch (status) {
          case 1:
            errorCode = 1;
            break;
          case 2:
            errorCode = 1002;
            break;
          case 3:
            errorCode = 3;
            break;
          case 4:
            errorCode = 6;
            break;
          case 5:
            errorCode = 1005;
            break;
          case 6:
            errorCode = 1006;
            break;
          default:
            errorCode = status;
        }
      }

      // The matched command stays at the head of the queue, so its type decides the listener: 'b'
      // is 98, 'c' 99, 'e' 101, 'k' 107 and 'o' 111.
      ReaderCommand command = this.commandQueue.peek();
      if (command != null) {
        switch (command.getType()) {
          case 98:
            if (this.dataListener != null) {
              this.dataListener.onData(this, raData, errorCode);
            }
            break;
          case 99:
            if (this.resetListener != null) {
              this.resetListener.onReset(this, errorCode);
            }
            break;
          case 101:
            if (this.progressListener != null) {
              this.progressListener.onProgress(this.self, cardStatus, errorCode);
            }
            break;
          case 107:
            this.checkResponse(raData, errorCode);
            break;
          case 111:
            if (this.eventListener != null) {
              this.eventListener.onEvent(this, raData, errorCode);
            }
            break;
        }
      }
    }
  }

  // Drops queued commands until one matches the sequence number of the response.
  private boolean matchesPendingCommand(byte[] message) {
    // Compares byte 4 of the message with each queued command at most once.
    int length = this.commandQueue.size();
    if (message != null && message.length >= 4) {
      byte messageSequenceNumber = message[4];

      for(int j = 0; j < length; ++j) {
        ReaderCommand command = this.commandQueue.peek();
        if (command == null) {
          return false;
        }

        // The match is left at the head for onCcidMessageResponse to peek at, not removed.
        if (command.getValue() == messageSequenceNumber) {
          return true;
        }

        this.commandQueue.poll();
      }

      return false;
    } else {
      return false;
    }
  }

  // Responses arrive in chunks of up to 20 bytes; returns true once the whole frame is buffered.
  private boolean reassembleFrame(byte[] message) {
    boolean result = false;
    if (this.pendingFrameCount == 0) {
      if (message.length <= 2) {
        return false;
      }

      int length = (message[1] & 255) << 8 | message[2] & 255;
      int totalLength = length + 3 + 2;
      this.lastFrameLength = totalLength % 20;
      if (this.lastFrameLength == 0) {
        this.lastFrameLength = 20;
      }

      this.pendingFrameCount = totalLength / 20;
      if (this.lastFrameLength != 20) {
        ++this.pendingFrameCount;
      }

      // Any partial frame left from before is discarded when a new first chunk arrives.
      this.frameBuffer.reset();

      try {
        this.frameBuffer.write(message);
      } catch (IOException e) {
        ;
      }

      // A frame that fits in one chunk, up to 20 bytes in total, completes at once.
      if (this.pendingFrameCount == 1) {
        this.pendingFrameCount = 0;
        result = true;
      } else if (this.pendingFrameCount > 1) {
        --this.pendingFrameCount;
      }
    } else if (this.pendingFrameCount == 1) {
      --this.pendingFrameCount;

      // pendingFrameCount is already 0 here, so a final chunk of the wrong size abandons the
      // frame, and the next notification is read as a new first chunk.
      if (message.length == this.lastFrameLength) {
        try {
          this.frameBuffer.write(message);
        } catch (IOException e) {
          ;
        }

        result = true;
      }
    } else if (this.pendingFrameCount > 1) {
      if (message.length == 20) {
        --this.pendingFrameCount;

        try {
          this.frameBuffer.write(message);
        } catch (IOException e) {
          ;
        }
      } else {
        // A short middle chunk abandons the frame by resetting the count.
        this.pendingFrameCount = 0;
        return false;
      }
    }

    return result;
  }

  @Override
  final void onStatusByte(int status) {
    if (this.authListener2 != null) {
      this.authListener2.onAuthError(this.self, status);
    }
  }
}
