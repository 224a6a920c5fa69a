/*
 * Connects to one Bluetooth smart-card reader over GATT, sends it hex command strings and carries
 * the result text back to the app. getInstance stores the activity, device address and model in
 * static fields that the listener and task classes read. init then wires a GattEventDispatcher and
 * a GattServiceDiscoverer before calling connectGatt. Connection callbacks start service
 * discovery, and ReaderStateListener sets state and attaches listeners to the reader it finds; a
 * successful authentication ends in a first sendApdu call. Results reach resultCallback through
 * ResponseDataTask or SessionResultForwarder, and release undoes the session, the bond receiver
 * and the connection.
 */
package com.jalritix.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.view.WindowManager;

import com.obvario.bluetooth.BluetoothCcidReader;
import com.obvario.bluetooth.GattEventDispatcher;
import com.obvario.bluetooth.GattReaderBase;
import com.obvario.bluetooth.GattServiceDiscoverer;
import com.obvario.bluetooth.SecureBluetoothReader;

/**
 * Listener and task classes in this package read and write these package-private fields directly,
 * so each field's meaning is shared with them.
 */
public class AcsReaderManager {
    /**
     * Created by the first getInstance call and not cleared by release.
     */
    private static AcsReaderManager instance;
    /**
     * Static so that listener and task classes can reach it without a manager reference;
     * getInstance overwrites it, along with deviceAddress and deviceModel, on every call.
     */
    static Activity activity;
    static String deviceAddress;
    private static String deviceModel;

    /**
     * ConnectStateTask sets this to 0 whenever a connection change reports a non-success status.
     */
    int connectStatus = 0;

    /**
     * Replaced by connectGatt, and closed and set to null by ConnectStateTask after a failure or a
     * clean disconnect.
     */
    BluetoothGatt gatt;
    GattEventDispatcher gattCallback;
    GattServiceDiscoverer readerManager;
    /**
     * Set by ReaderStateListener and set to null by ConnectStateTask on disconnect, which is why
     * the command paths check it for null first.
     */
    GattReaderBase reader;

    /**
     * Created by BondStateReceiver while bonding and dismissed there or in dismissBondDialog; null
     * means no dialog is showing.
     */
    ProgressDialog bondDialog; // 绑定对话框

    /**
     * Sent through sendControl by AuthResultTask after a successful authentication, and only when
     * state is acr1255State.
     */
    static final byte[] enableNotifyApdu = { (byte) 0xE0, 0x00, 0x00, 0x40, 0x01 };
    private static final byte[] disableNotifyApdu = { (byte) 0xE0, 0x00, 0x00, 0x40, 0x00 };

    /**
     * ApduResponseTask compares the hex text of incoming data with these two strings and returns
     * early on a match.
     */
    public static String expectedAtrAbj = "3B 8B 80 01 41 42 4A 30 31 86 88 00 00 00 00 4C";
    public static String expectedAtrTycos = "3B 77 18 00 00 86 88 54 59 43 4F 53";
    /**
     * Starts at 0, the same value as idleState, so until ReaderStateListener picks a reader type,
     * sendApdu treats the manager as idle.
     */
    int state;// 区分ACR3901U-S1读卡器和ACR1255U-J1读卡器
    int acr3901State = 3901;
    int acr1255State = 1255;
    /**
     * Assigned only by ReaderStateListener, for CUP or WATCH models; while it is non-null and
     * state is idleState, sendApdu hands commands to it instead of the reader.
     */
    SecurityReader session;
    /**
     * Only the latest slot is kept, so ResponseDataTask reports each reader result under the slot
     * of the most recent sendApdu call that got this far.
     */
    int pendingSlot;
    int idleState = 0;
    private Boolean enabled = true;

    private AcsReaderManager(Activity activity, String deviceAddress) {
    }
    /**
     * Returns the single instance, creating it on first use. The arguments replace the static
     * activity, address and model even when the instance already exists, so a new address takes
     * effect at the next connectGatt.
     */
    public static AcsReaderManager getInstance(Activity activity, String DeviceAddress, String deviceModel){
        AcsReaderManager.activity = activity;
        AcsReaderManager.deviceAddress = DeviceAddress;
        AcsReaderManager.deviceModel = deviceModel;
        if(instance == null){
            instance = new AcsReaderManager(activity,DeviceAddress);
        }
        return instance;
    }
    /**
     * Must follow getInstance, which sets the activity and address used here; both listeners are
     * installed before connectGatt so the first connection callback already finds them.
     */
    public void init(){
        this.gattCallback = new GattEventDispatcher();
        this.gattCallback.setConnectionStateListener(new GattStateListener(this));
        this.readerManager = new GattServiceDiscoverer();
        this.readerManager.setServicesListener(new ReaderStateListener(this));
        connectGatt();
        // Keeps the soft keyboard hidden in the activity's window.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // 监听BlueTooth绑定信息
    private final BroadcastReceiver bondReceiver = new BondStateReceiver(this);
    /**
     * Lets release call unregisterReceiver only after a registration; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private boolean bondReceiverRegistered;

    // 判断设备型号是CUP还是WATCH
    final boolean isCupOrWatch() {
        // True when the model begins with CUP or its first five characters are WATCH.
        if("CUP".equals(deviceModel.substring(0, 3)) || "WATCH".equals(deviceModel.substring(0, 5))){
            return true;
        }
        return false;
    }

    /**
     * Called by NotifyEnableTask once notifications are on. It picks the fixed command for the
     * current reader state, checks that it is even-length hex, converts it to bytes and passes it
     * to reader.sendCommand.
     */
    public void verifyCard(){
        String sCommand = null;
        if (reader == null) {
            LoginHelper.showToast(activity,"读卡器没有准备好");
            return;
        }

        if (state == acr1255State) {
            sCommand = "41 43 52 31 32 35 35 55 2D 4A 31 20 41 75 74 68";
        } else if (state == acr3901State) {
            sCommand = "FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF FF";
        }

        // Each fixed command is 16 hex pairs with 15 spaces, so 47 characters become 32 hex
        // characters, giving 16 bytes.
        sCommand = sCommand.replace(" ", "").replace("\n", "");
        byte[] command = null;
        // An odd length would leave half a byte, so such input is dropped without a toast.
        if (sCommand.isEmpty() || sCommand.length() % 2 != 0 || !HexUtils.isHexString(sCommand)) {
            return;
        }
        command = HexUtils.hexToBytes(sCommand);
        if (command == null || command.length <= 0) {
            LoginHelper.showToast(activity,"字符格式错误！");
            return;
        }
        if (!reader.sendCommand(command)) {
            LoginHelper.showToast(activity,"卡片没有准备好！");
            return;
        } else {
            LoginHelper.showToast(activity,"验证中！");
        }
    }

    // 传递数据
    public void sendApdu(int slot, String sCommand) {
        // A CUP or WATCH device leaves state at idleState with a session, so its commands go to
        // session.process as raw strings, skipping the hex checks and pendingSlot.
        if (state == idleState&&session != null) {
            session.process(slot, sCommand);
            return;
        }
        // Stored before the reader and format checks, so a rejected command still changes the slot
        // used for the next reported result.
        this.pendingSlot = slot;
        String txt = null;
        if (reader == null) {
            LoginHelper.showToast(activity,"读卡器没有准备好");
            return;
        }
        txt = sCommand.replace(" ", "").replace("\n", "");
        byte[] command = null;
        // For example 00A4000, with seven characters, fails the length check and returns with no
        // message.
        if (txt.isEmpty() || txt.length() % 2 != 0 || !HexUtils.isValidHexString(txt)) {
            return;
        }
        command = HexUtils.hexToBytes(txt);
        if (command == null || command.length <= 0) {
            LoginHelper.showToast(activity,"字符格式错误！");
            return;
        }
        // A false return only shows a toast; nothing is retried.
        if (!reader.sendData(command)) {
            LoginHelper.showToast(activity,"读卡器没有准备好！");
        }
    }

    // 设置监听
    void registerReaderListeners(GattReaderBase reader) {
        // Authentication result
        this.reader.setAuthListener(new AuthResultListener(this));
        // Listeners go on this.reader, not on the parameter, so ReaderStateListener assigns
        // manager.reader before calling this method.
        this.reader.setResetListener(new StatusListener(this));
        this.reader.setDataListener(new ApduResponseListener(this));
        // Card status
        this.reader.setConnectListener(new CardPresenceListener(this));
        this.reader.setEventListener(new ResponseDataListener(this));
        // notify 状态
        this.reader.setNotifyListener(new NotifyEnableListener(this));
        this.reader.setResponseListener(new NotifyDataListener(this));
    }

    // 打开BlueTooth
    public boolean connectGatt() {
        // Returns false if the Bluetooth service, adapter or device is unavailable, and true once
        // a connection attempt has started, not when it succeeds. The outcome arrives through
        // gattCallback, which init must have built first.
        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            Log.w("AcsReader", "无法初始化BluetoothManager.");
            LoginHelper.showToast(activity,"无法初始化BluetoothManager");
            return false;
        }

        BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            Log.w("AcsReader", "无法获得BluetoothAdapter.");
            LoginHelper.showToast(activity,"连接失败");
            return false;
        }
        // Previously connected device. Try to reconnect.
        if (gatt != null) {
            // Disconnecting and closing the old connection first keeps only one BluetoothGatt
            // open.
            Log.i("AcsReader", "Clear old GATT connection");
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }

        // getRemoteDevice throws IllegalArgumentException for a malformed address rather than
        // returning null.
        final BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
        if (device == null) {
            Log.w("AcsReader", "设备未发现，无法连接.");
            return false;
        }
        // We want to directly connect to the device, so we are setting the
        // autoConnect parameter to false.
        LoginHelper.showToast(activity,"正在连接");
        gatt = device.connectGatt(activity, false, gattCallback);
        return true;
    }

    //断开连接
    private void disconnectGatt(){
        // Only requests the disconnect; ConnectStateTask closes gatt and clears reader when the
        // disconnected state arrives.
        if(gatt == null){
            LoginHelper.showToast(activity,"连接已断开");
        }else{
            gatt.disconnect();
        }
    }

    /**
     * Called by ReaderStateListener after reader and its listeners are set. For a
     * SecureBluetoothReader it starts watching bond broadcasts and calls finishOperation, and
     * BondStateReceiver starts authentication once the device is bonded. A BluetoothCcidReader
     * starts authentication here.
     */
    final void onReaderAttached(GattReaderBase reader) {
        if (reader == null) {
            return;
        }
        if (reader instanceof SecureBluetoothReader) {
            // Bonding starts here, so its broadcasts are listened to from now until release.
            activity.registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
            bondReceiverRegistered = true;
            ((SecureBluetoothReader) this.reader).finishOperation();
            return;
        }
        if (this.reader instanceof BluetoothCcidReader) {
            this.reader.startAuthentication(true);
        }
    }

    /**
     * Clearing bondDialog lets BondStateReceiver create a fresh dialog the next time bonding
     * starts.
     */
    public void dismissBondDialog() {
        IntentFilter bondFilter = new IntentFilter();
        bondFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Dismiss existing bonding dialog
        if (bondDialog != null) {
            bondDialog.dismiss();
            bondDialog = null;
        }
    }

    /**
     * Releases the session, unregisters the bond receiver if it is registered, then requests the
     * disconnect. The singleton itself is kept, so getInstance returns this same object afterward.
     */
    public void release() {
        if (session != null) {
            session.release();
        }
        if (bondReceiverRegistered) {
            activity.unregisterReceiver(bondReceiver);
            bondReceiverRegistered = false;
        }
        disconnectGatt();
    }

    /**
     * Codes 1 to 8, 1000 to 1002, 1005 and 1006 have their own text, and 0 gives an empty string;
     * any other code, such as 1003, falls through to the generic message.
     */
    String errorMessage(int errorCode) {
        if (errorCode == 0)
            return "";
        else if (errorCode == 1)
            return "校验码无效.";
        else if (errorCode == 2)
            return "数据长度无效.";
        else if (errorCode == 3)
            return "命令无效.";
        else if (errorCode == 4)
            return "命令ID未知.";
        else if (errorCode == 5)
            return "卡操作失败.";
        else if (errorCode == 6)
            return "需要身份验证.";
        else if (errorCode == 7)
            return "电量过低.";
        else if (errorCode == 1000)
            return "没有发现.";
        else if (errorCode == 1001)
            return "给读卡器写命令失败.";
        else if (errorCode == 1002)
            return "超时.";
        else if (errorCode == 8)
            return "身份验证失败.";
        else if (errorCode == 1005)
            return "未定义错误";
        else if (errorCode == 1006)
            return "接收数据错误.";
        return "未知错误.";
    }

    /**
     * With code 0 the result is the hex form of response, or empty for a null or empty array; any
     * other code gives errorMessage's text and ignores response.
     */
    String formatResponse(byte[] response, int errorCode) {
        String text = "";

        if (errorCode == 0) {
            if (response != null && response.length > 0) {
                text = HexUtils.bytesToHex(response);
            }
        } else {
            text = errorMessage(errorCode);
        }
        return text;
    }

    //回调接口
    public interface ResultCallback {
        /**
         * Receives the result text and its slot; ResponseDataTask calls it on the UI thread, and
         * SessionResultForwarder calls it for session results.
         */
        void onResult(String result,int slot);
    }

    //回调接口实例
    public ResultCallback resultCallback;
    /**
     * Only one callback is held, so a later call replaces it; null stops delivery because both
     * callers check for null.
     */
    public void setResultCallback(ResultCallback listener) {
        this.resultCallback = listener;
    }
}
