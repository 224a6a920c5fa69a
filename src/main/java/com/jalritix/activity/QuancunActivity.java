/*
 * Runs the card load screen. onCreate registers with ActivityCollector, looks up views, attaches
 * listener objects that each receive this activity, and shows a progress popup. It also prepares
 * an empty Bluetooth device list with its adapter, a main-thread Handler, the USB manager and a
 * smart card Reader. connectDevice stops scanning and opens an AcsReaderManager for the chosen
 * device, and requestCardData runs a CardDataRequestThread whose result goes to an
 * HttpResponseHandler for the same message type. The lifecycle methods dismiss the bond dialog on
 * resume, release the Bluetooth link on pause, and close the USB reader, any pending task and
 * scanning on destroy.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.smartcard.Reader;
import com.jalritix.adapter.BluetoothDeviceAdapter;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.MessagePopup;
import com.jalritix.util.AcsReaderManager;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.BluetoothScanner;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.UsbCardReader;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class QuancunActivity extends BaseActivity{
    
    /**
     * Package-private fields like these can be read and written by the classes in this package
     * that receive this activity.
     */
    EditText moneyInput;
    private ImageView clearButton;
    Button depositButton;
    TextView cardNoView;
    TextView cardBalanceView;
    TextView quanLabel;
    RelativeLayout quan1Layout;
    RelativeLayout quan2Layout;
    AcsReaderManager bluetoothConnection;
    BluetoothScanner cardReader;
    private BluetoothDeviceAdapter deviceAdapter;
    private ArrayList<BluetoothDevice> deviceList;
    private Handler mainHandler;
    String readerInfo;
    String cardPrefix, cardNumber, shortCardNumber, cardNumberHead, cardNumberMiddle, cardNumberTail;
    String onlineSerial, transTime, accountBalance, amountHex;
    MessagePopup progressDialog;
    Activity context;
    String selectedName;
    String selectedAddress;
    int stateCode;
    String cardInfo;
    String balanceInfo;
    String initInfo;
    String serialNo;
    String randomNo;
    String macCode;
    String orderNo;
    String tradeTime;
    String cardNo;
    UsbManager usbManager;
    Reader smartCardReader;
    String deviceName;
    UsbCardReader pendingTask;
    HashMap<String, BluetoothDevice> deviceMap;
    LinearLayout hintLayout;

    /**
     * The three buttons are private and are wired only in bindListeners.
     */
    private ImageButton backButton, helpButton, bluetoothButton;
    String amountText ="";
    private boolean autoConnect = true;

    boolean ready = true;
    // 卡片指令(APDU)
    String selectApdu = "00A40000021001";
    String getBalanceApdu = "805C000204";
    String customApdu1 = "ff700200020002";
    String customApdu2 = "ff700300020002";
    String initApdu = "805000020B01";
    String readApdu= "805200000B";


    RequestParams requestParams = new RequestParams();
    /**
     * This is built at field initialisation, before onCreate, so it exists as soon as the activity
     * object does.
     */
    Handler messageHandler = new CardHandler(this);
    boolean busy = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // This must come before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_quancun);
        context = this;
        initViews();
        bindListeners();

        // The progress popup is created and shown at start-up, before any reader or card work
        // begins.
        progressDialog = new MessagePopup(context, R.layout.pop_progress);
        progressDialog.showMessageView();
        progressDialog.showMessage("正在拼命");//正在拼命
        // The map and list start empty, and the adapter is built on this same list object, so
        // entries added to deviceList are what it shows.
        deviceMap = new HashMap<>();
        deviceList = new ArrayList<>();
        // The single-choice row layout draws each device with a radio mark.
        deviceAdapter = new BluetoothDeviceAdapter(this, android.R.layout.select_dialog_singlechoice, deviceList);
        // This Handler is created in onCreate, so it binds to the main thread's looper and its
        // Runnables run on the UI thread.
        mainHandler = new Handler();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        // Reader needs the UsbManager, so it is created only after getSystemService returns.
        smartCardReader = new Reader(usbManager);
    }

    private void initViews() {
        hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
        backButton = (ImageButton) findViewById(R.id.ib_quancun_back);

        backButton.getViewTreeObserver();

        helpButton = (ImageButton) findViewById(R.id.iv_help);
        bluetoothButton = (ImageButton) findViewById(R.id.iv_sou_buletooth);
        quan1Layout = (RelativeLayout) findViewById(R.id.re_quan1);// 圈存1
        quan1Layout.setVisibility(View.VISIBLE);
        quan2Layout = (RelativeLayout) findViewById(R.id.ll_quan2); // 圈存2
        quan2Layout.setVisibility(View.GONE);
        quanLabel = (TextView) findViewById(R.id.tv_alble_quan); // 圈存yu
        cardNoView = (TextView) findViewById(R.id.cardNO); //卡号
        cardBalanceView = (TextView) findViewById(R.id.cardYU); // 余额
        moneyInput = (EditText) findViewById(R.id.et_money);//输入框
        InputWatchers.addDecimalWatcher(moneyInput);
        clearButton = (ImageView) findViewById(R.id.iv_clear); // 输入框清除
        depositButton = (Button) findViewById(R.id.bt_quancun); //充值

    }

    /**
     * Scans every attached USB device and keeps the name of one the Reader supports. If several
     * are supported, the last one in iteration order wins; if none is, deviceName keeps its
     * earlier value, which starts as null.
     */
    final void findReader() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        Collection<UsbDevice> devices = deviceList.values();
        for (UsbDevice device : devices) {
            if (smartCardReader.isSupported(device)) {
                deviceName = device.getDeviceName();
            }
        }
    }

    private void bindListeners() {
        hintLayout.setOnTouchListener(new HideKeyboardOnTouch(this));
        backButton.setOnClickListener(new FinishOnClick(this));
        helpButton.setOnClickListener(new OpenOiQuanOnClick(this));
        clearButton.setOnClickListener(new ClearInputOnClick(this));
        bluetoothButton.setOnClickListener(new ReadCardClickListener(this));
        depositButton.setOnClickListener(new RechargeSubmitOnClick(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled here. The toasts report whether Bluetooth came on, and a
        // refusal closes the screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                LoginHelper.showToast(this, "蓝牙已打开");
            } else {
                LoginHelper.showToast(this, "蓝牙打开失败");
                finish();
            }
        }
    }

    /**
     * Precondition: cardReader must be set, since stopScan is called before the null check.
     * Scanning therefore stops even when device is null.
     */
    public void connectDevice(BluetoothDevice device) {
        cardReader.stopScan();
        if (device != null) {
            bluetoothConnection =  AcsReaderManager.getInstance(context, device.getAddress(), device.getName());
            // The callback is attached before init, so a result reported during init already has a
            // listener.
            bluetoothConnection.setResultCallback( new SendResultListener(this));
            bluetoothConnection.init();
        }
    }


    /**
     * msgType goes to both the thread and the handler, so each reply is handled as the type it was
     * requested as.
     */
    void requestCardData(final int msgType) {
        if(!NetworkUtil.isNetworkAvailable(QuancunActivity.this)){
            LoginHelper.showToast(QuancunActivity.this,"网络无连接");
        } else {
            // 回复的handler在UI线程创建，token在子线程中获取
            new CardDataRequestThread(QuancunActivity.this, msgType,
                    new HttpResponseHandler(QuancunActivity.this, msgType)).start();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The connection is null until a device has been chosen, so the bond dialog is dismissed
        // only after connectDevice has run.
        if (bluetoothConnection != null) {
            bluetoothConnection.dismissBondDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The link is released on every pause, but the field keeps its reference, so onResume and
        // later code still see a non-null manager.
        if (bluetoothConnection != null){
            bluetoothConnection.release();
        }
    }

    @Override
    protected void onDestroy() {
        // The USB reader is always created in onCreate, so it is closed unconditionally; the other
        // two may never have been set.
        smartCardReader.close();
        if (pendingTask != null) {
            pendingTask.close();
        }
        if (cardReader != null) {
            cardReader.stopScan();
            // Setting this to null after stopping makes later code see that no scanner exists.
            cardReader = null;
        }

        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
