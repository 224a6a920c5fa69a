/*
 * Drives a USB smart-card reader through a chain of AsyncTasks and reports card replies as
 * uppercase hex strings. The constructor installs CardSlotListener, registers
 * UsbPermissionReceiver for permission and detach broadcasts, and asks for permission; a granted
 * permission opens the reader. Each card state change then powers slot 0, sets the protocol and
 * sends the select command. Every reply is published to handleTransmitResult on the main thread,
 * which uses the boolean fields as one shared state machine to send GET RESPONSE and card-info
 * follow-ups and to hand results to ApduCallback or ResultCallback. requestMac1 and requestMac2
 * start caller-supplied exchanges through the same handler.
 */
package com.jalritix.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;

import java.util.HashMap;

public class UsbCardReader {

    private final BroadcastReceiver receiver;
    /**
     * True means the next reply with no other flag set answers the select command; false means it
     * answers the GET RESPONSE that followed, after which the field is set true again.
     */
    private boolean initialStep=true;
    /**
     * Set while the card-info command is outstanding, so its reply goes to onBalanceRead instead
     * of restarting the select sequence.
     */
    private boolean awaitingCardInfo = false;
    /**
     * The Pending flags mark a caller exchange in progress; the matching SecondStep flag stays
     * false until the GET RESPONSE follow-up has been sent, so the next reply is taken as that
     * follow-up's answer.
     */
    private boolean macPending = false;
    private boolean macSecondStep = false;
    private boolean mac2Pending = false;
    private boolean mac2SecondStep = false;
    /**
     * Package-private so UsbPermissionReceiver can list attached devices and close the reader on
     * detach.
     */
    UsbManager usbManager;
    com.obvario.smartcard.Reader smartCardReader;
    private String  deviceName;
    private Context context;
    private PendingIntent permissionIntent;
    private ApduCallback apduCallback;
    private ResultCallback resultCallback;
    String selectAidApdu="00A40000021001";
    String cardInfoApdu="805C000204";
    String mac1Apdu="ff700200020002";
    String mac2Apdu="ff700300020002";

    // GET RESPONSE header; the expected length is taken from the last status byte
    String getResponsePrefix="00c00000";
    public UsbCardReader(UsbManager usbm, com.obvario.smartcard.Reader uscr,String dn,Context context) {
        this.receiver = new UsbPermissionReceiver(this);
        this.usbManager = usbm;
        this.smartCardReader = uscr;
        this.deviceName=dn;
        this.context=context;
        // Installed before permission is requested, so every state change after the reader opens
        // starts the power-on chain.
        this.smartCardReader.setOnStateChangeListener(new CardSlotListener(this,uscr));
        this.permissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent
                ("com" +
                        ".android.example.USB_PERMISSION"), 0);

        // The filter uses the same action string the PendingIntent carries (the two literals above
        // join to it), and the receiver is registered before requestPermission so the permission
        // reply can reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        this.context.registerReceiver(this.receiver, filter);

        // The device is looked up by name in the current device list; an absent name gives null
        // from the map, and that null is passed on to requestPermission.
        HashMap<String, UsbDevice> readers = usbManager.getDeviceList();
        UsbDevice device = readers.get(deviceName);
        this.usbManager.requestPermission(device, permissionIntent);
    }

    /**
     * Only unregisters the receiver; the reader stays open, and in this code it is closed by
     * CloseReaderTask after a matching detach broadcast.
     */
    public void close(){
        this.context.unregisterReceiver(this.receiver);
    }

    /**
     * Two passes: the first counts hex digits to size the array as (count+1)/2, the second packs
     * them two per byte, high nibble first. For example "00 A4" has 4 digits and gives {0x00,
     * 0xA4}; "ABC" gives {0xAB, 0xC0}, the odd last digit left in a high nibble; an empty string
     * gives an empty array.
     */
    private byte[] hexStringToBytes(String hexString)
    {
        int hexCount = 0;
        for (int i = 0; i < hexString.length(); i++)
        {
            char c = hexString.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') || (c >= 'a' && c <= 'f')) {
                hexCount++;
            }
        }

        int k = 0;
        boolean highNibble = true;
        byte[] results = new byte[(hexCount + 1) / 2];
        for (int i = 0; i < hexString.length(); i++)
        {
            int v = 0;
            int t = (int)hexString.charAt(i);

            if ((t >= 0x30) && (t <= 0x39)) {
                v = t - 0x30;
            } else if ((t >= 0x41) && (t <= 0x46)) {
                v = (t - 0x41) + 10;
            } else if ((t >= 0x61) && (t <= 0x66)) {
                v = (t - 0x61) + 10;
            } else {
                v = -1;
            }

            // non-hex characters are skipped
            if (v >= 0)
            {
                if (highNibble) {  // high nibble
                    results[k] = (byte)(v << 4);
                } else {    // low nibble
                    results[k] |= (byte)v;
                    k++;
                }
                highNibble = !highNibble;
            }
        }

        return results;

    }

    /**
     * Only the first length bytes are used, so a 300-byte receive buffer prints just the reply;
     * each byte becomes two uppercase digits, e.g. {0x0A, 0xFF} with length 2 gives "0AFF", and
     * length 0 gives "".
     */
    private String bytesToHex(byte[] raw, int length) {
        String hexString = "";
        for (int i = 0; i < length; i++)
        {
            String byteString = Integer.toHexString(0xFF & raw[i]);

            if (byteString.length() == 1){
                byteString = "0" + byteString;
            }

            hexString += byteString.toUpperCase();
        }

        return hexString;
    }



    /**
     * Package-private because CardSlotListener creates one through owner.new; the other holders
     * are private to this class.
     */
    class PowerParams {
        public int slot;
        public int powerAction;
    }

    private class ProtocolParams {
        public int slot;
        public int preferredProtocols;
    }

    private class ApduCommand {
        public int slot;
        public int controlCode;
        public String hexCommand;
    }

    private class PowerResult {
        public byte[] atr;
        public Exception error;
    }

    private class ProtocolResult {
        public int protocol;
        public Exception error;
    }

    /**
     * One per command line: response is the whole receive buffer and responseLength is how much
     * the reader filled; on error both arrays are null and both lengths zero.
     */
    private class TransmitResult {
        public int controlCode;
        public byte[] command;
        public int commandLength;
        public byte[] response;
        public int responseLength;
        public Exception error;
    }

    /**
     * Opens the reader off the main thread; an exception from open is returned rather than thrown,
     * so the result is seen on the main thread.
     */
    class OpenDeviceTask extends AsyncTask<UsbDevice, Void, Exception> {
        @Override
        protected Exception doInBackground(UsbDevice... params) {
            return openDevice(params);
        }

        @Override
        protected void onPostExecute(Exception result) {
            onOpenResult(result);
        }

        protected Exception openDevice(UsbDevice... params) {
            Exception result = null;
            try {
                smartCardReader.open(params[0]);
            } catch (Exception e) {
                result = e;
            }

            return result;
        }

        protected void onOpenResult(Exception result) {
            // getNumSlots is queried only after open succeeded.
            if (result == null) {
                smartCardReader.getNumSlots();
            }
        }
    }

    class CloseReaderTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return closeReader(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            onCloseResult(result);
        }

        protected Void closeReader(Void... params) {
            smartCardReader.close();
            return null;
        }

        protected void onCloseResult(Void result) {

        }
    }


    /**
     * Powers the slot off the main thread; the chain continues to ProtocolTask only when no
     * exception was raised and an ATR came back.
     */
    class PowerOnTask extends AsyncTask<PowerParams, Void, PowerResult> {
        @Override
        protected PowerResult doInBackground(PowerParams... params) {
            return powerOnCard(params);
        }

        @Override
        protected void onPostExecute(PowerResult result) {
            onPowerOnResult(result);
        }

        protected PowerResult powerOnCard(PowerParams... params) {
            PowerResult result = new PowerResult();

            try {
                result.atr = smartCardReader.power(params[0].slot,params[0].powerAction);
            } catch (Exception e) {
                result.error = e;
            }

            return result;
        }

        protected void onPowerOnResult(PowerResult result) {
            if (result.error == null && result.atr != null) {
                ProtocolParams protocolParams = new ProtocolParams();
                protocolParams.slot = 0;
                protocolParams.preferredProtocols = 3;
                new ProtocolTask().execute(protocolParams);
            }
        }
    }

    private class ProtocolTask extends AsyncTask<ProtocolParams, Void, ProtocolResult> {
        @Override
        protected ProtocolResult doInBackground(ProtocolParams... params) {
            return connectCard(params);
        }

        @Override
        protected void onPostExecute(ProtocolResult result) {
            onConnectResult(result);
        }

        protected ProtocolResult connectCard(ProtocolParams... params) {
            ProtocolResult result = new ProtocolResult();

            try {
                result.protocol = smartCardReader.setProtocol(params[0].slot,
                        params[0].preferredProtocols);
            } catch (Exception e) {
                result.error = e;
            }

            return result;
        }

        /**
         * The protocol number is mapped to a label, but the select command below is sent whether
         * or not setProtocol failed.
         */
        protected void onConnectResult(ProtocolResult result) {
            if (result.error == null) {
                String protocolString = "Unknown";

                switch (result.protocol) {
                    case 1:
                        protocolString = "T=0";
                        break;

                    case 2:
                        protocolString = "T=1";
                        break;

                    default:
                        protocolString = "Unknown";
                        break;
                }

            }
            ApduCommand apduCommand = new ApduCommand();
            apduCommand.slot = 0;
            apduCommand.controlCode = -1;
            apduCommand.hexCommand= selectAidApdu;
            new TransmitTask().execute(apduCommand);
        }
    }

    /**
     * The progress type is TransmitResult, so each reply reaches handleTransmitResult on the main
     * thread as soon as it is published; the task's own result is null.
     */
    private class TransmitTask extends AsyncTask<ApduCommand, TransmitResult, Void> {
        @Override
        protected Void doInBackground(ApduCommand... params) {
            return transmitApdu(params);
        }

        @Override
        protected void onProgressUpdate(TransmitResult... result) {
            handleTransmitResult(result);
        }

        /**
         * hexCommand may hold several commands separated by '\n'; they are sent in order on one
         * background thread and each result is published on its own. Example: "AA\nBB" sends AA
         * (idx 2, offset becomes 3), then BB (idx -1, so the loop ends). A trailing newline leaves
         * an empty last line, which is sent as a zero-length command.
         */
        protected Void transmitApdu(ApduCommand... params) {
            int idx = 0, offset = 0;
            boolean hasMore = false;

            do {
                hasMore = false;
                idx = params[0].hexCommand.indexOf('\n', offset);
                byte[] command;

                if (idx >= 0) {
                    command = hexStringToBytes(params[0].hexCommand.substring(offset, idx));
                } else {
                    command = hexStringToBytes(params[0].hexCommand.substring(offset));
                }

                offset = idx + 1;
                // A new buffer for each command, because a published result keeps a reference to
                // it and may be read on the main thread while the next command runs.
                byte[] recvBuffer = new byte[300];
                int responseLength = 0;
                TransmitResult result = new TransmitResult();
                result.controlCode = params[0].controlCode;

                try {
                    // A negative controlCode sends an APDU to the card; zero or more sends a
                    // reader control command with that code. Every caller in this class uses -1.
                    if (params[0].controlCode < 0) {
                        responseLength = smartCardReader.transmit(params[0].slot,
                                command, command.length, recvBuffer, recvBuffer.length);
                    } else {
                        responseLength = smartCardReader.control(params[0].slot,
                                params[0].controlCode, command, command.length, recvBuffer,
                                recvBuffer.length);
                    }

                    result.command = command;
                    result.commandLength = command.length;
                    result.response = recvBuffer;
                    result.responseLength = responseLength;
                    result.error = null;
                } catch (Exception e) {
                    result.command = null;
                    result.commandLength = 0;
                    result.response = null;
                    result.responseLength = 0;
                    result.error = e;
                }

                publishProgress(result);

                if (idx >= 0) {
                    hasMore = true;
                }
            } while(hasMore);

            return null;
        }


        /**
         * Runs on the main thread. A result with an error is dropped and no follow-up command is
         * sent; the flags of the exchange it belonged to are cleared.
         */
        protected void handleTransmitResult(TransmitResult... result) {
            if (result[0].error == null) {
                String commandString, responseString;

                commandString = bytesToHex(result[0].command, result[0].commandLength);
                responseString = bytesToHex(result[0].response, result[0].responseLength);

                // The flags are checked in a fixed order (mac2 exchange, mac1 exchange, card info,
                // then the select sequence), so a caller exchange started during the select
                // sequence takes the next reply.
                if(mac2Pending != false){
                    if(mac2SecondStep==false){
                        ApduCommand apduCommand = new ApduCommand();
                        apduCommand.slot = 0;
                        apduCommand.controlCode = -1;
                        // The prefix plus the reply's last two hex digits, its last byte, forms
                        // the GET RESPONSE; a reply ending in ...1C gives 00c000001C.
                        apduCommand.hexCommand=getResponsePrefix+responseString.substring(responseString.length()-2);

                        // resultCallback must be set before requestMac2; it is called without a
                        // null check. The first reply goes to onInitResult and the GET RESPONSE
                        // reply to onCommandResult.
                        resultCallback.onInitResult("第一次写mac2的返回结果:::"+responseString);
                        new TransmitTask().execute(apduCommand);
                        // Set only after sending, so the GET RESPONSE reply takes the else branch,
                        // which reports it and ends the exchange.
                        mac2SecondStep=true;
                    }else{
                        resultCallback.onCommandResult(responseString);
                        mac2SecondStep=false;
                        mac2Pending=false;
                    }

                }else if(macPending !=false){
                    // An empty reply sends nothing and leaves both mac flags unchanged, so the
                    // following reply is handled as part of this exchange; the check also keeps
                    // substring from running on fewer than two digits.
                    if(responseString!=null && !responseString.equals("")){
                        if(macSecondStep==false){
                            ApduCommand apduCommand = new ApduCommand();
                            apduCommand.slot = 0;
                            apduCommand.controlCode = -1;
                            apduCommand.hexCommand=getResponsePrefix+responseString.substring(responseString.length()-2);
                            new TransmitTask().execute(apduCommand);
                            macSecondStep=true;
                        }else{
                            // For requestMac1 only the GET RESPONSE reply is reported, through
                            // onInitResult.
                            resultCallback.onInitResult(responseString);
                            macSecondStep=false;
                            macPending=false;
                        }
                    }
                }else if(awaitingCardInfo !=false){
                    // No follow-up command is sent from here; this reply ends the select and
                    // card-info chain.
                    apduCallback.onBalanceRead(responseString);
                    awaitingCardInfo=false;
                }else{
                    // First reply after select: ask for the rest with GET RESPONSE and clear
                    // initialStep, so the following reply lands in the else branch.
                    if(initialStep==true){
                        if(responseString!=null && !responseString.equals("")){
                            ApduCommand apduCommand = new ApduCommand();
                            apduCommand.slot = 0;
                            apduCommand.controlCode = -1;
                            apduCommand.hexCommand=getResponsePrefix+responseString.substring(responseString.length()-2);
                            if(initialStep==true){
                                new TransmitTask().execute(apduCommand);
                                initialStep=false;
                            }
                        }
                    }else{
                        String test="6F 47 84 0A 50 41 59 2E 45 54 43 2E 48 4E A5 39 9F 08 01 02 9F 0C 32 BA D3 C4 CF 41 01 00 01 16 05 41 01 15 40 22 01 02 02 27 80 20 15 11 21 20 25 11 21 D4 A5 54 30 30 30 30 37 00 00 00 00 00 00 01 FF FF FF FF FF FF FF 90 00";
                        test=test.replaceAll(" ","");

                        // apduCallback must be set before a card-info reply arrives;
                        // onBalanceRead is called without a null check.
                        if(apduCallback!=null){
                            // The GET RESPONSE reply to select is passed on. Then the card-info
                            // command is sent, and initialStep is reset so the next select
                            // sequence starts from its first step.
                            apduCallback.onCardInfoRead(responseString);
                        }
                        ApduCommand apduCommand = new ApduCommand();
                        apduCommand.slot = 0;
                        apduCommand.controlCode = -1;
                        apduCommand.hexCommand=cardInfoApdu;
                        new TransmitTask().execute(apduCommand);
                        awaitingCardInfo=true;
                        initialStep=true;
                    }
                }
            } else {
                if(mac2Pending){
                    mac2Pending=false;
                    mac2SecondStep=false;
                }else if(macPending){
                    macPending=false;
                    macSecondStep=false;
                }else if(awaitingCardInfo){
                    awaitingCardInfo=false;
                }else{
                    // With no exchange flag set, the failure belongs to the select sequence, which
                    // is reset to its first step.
                    initialStep=true;
                }
            }
        }
    }

    public void setApduCallback(ApduCallback callback){
        this.apduCallback=callback;
    }

    /**
     * onCardInfoRead receives the GET RESPONSE reply to the select command; onBalanceRead receives
     * the reply to cardInfoApdu.
     */
    public interface  ApduCallback{
        public void onCardInfoRead(String result);
        public void onBalanceRead(String result);
    }

    public void requestMac1(String apdu)
    {
        // The flag is set before execute so that the reply, handled later on the main thread, is
        // routed to this exchange.
        macPending=true;
        ApduCommand apduCommand = new ApduCommand();
        apduCommand.slot = 0;
        apduCommand.controlCode = -1;
        apduCommand.hexCommand=apdu;
        new TransmitTask().execute(apduCommand);

    }

    /**
     * As requestMac1, but the two replies are reported through onInitResult and onCommandResult.
     */
    public void requestMac2(String apdu)
    {
        mac2Pending=true;
        ApduCommand apduCommand = new ApduCommand();
        apduCommand.slot = 0;
        apduCommand.controlCode = -1;
        apduCommand.hexCommand=apdu;
        new TransmitTask().execute(apduCommand);

    }

    public void setResultCallback(ResultCallback callback){
        this.resultCallback=callback;
    }

    /**
     * onInitResult receives the final reply of requestMac1 and the first reply of requestMac2;
     * onCommandResult receives the final reply of requestMac2.
     */
    public interface ResultCallback{
        public void onInitResult(String result);
        public void onCommandResult(String result);
    }

}
