/*
 * Recharge screen for a card read through either a USB or a Bluetooth card reader. Tapping the
 * read button first looks for a supported USB device and sets up a UsbCardReader; if none is
 * found, it opens a Bluetooth scan dialog, and connectBluetoothDevice sets up AcsReaderManager for
 * a chosen device. The pay button validates the typed amount and, depending on payType, either
 * encrypts a request for BluetoothReaderManager.startPay or starts ChargeNotifyThread. Results
 * come back through callback objects and RechargeHandler, which are built with this fragment and
 * can reach its package-visible fields. onPause releases both readers.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.popup.MessagePopup;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.AcsReaderManager;
import com.jalritix.util.BluetoothScanner;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.UsbCardReader;
import com.jalritix.util.BluetoothReaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeFragment2 extends BaseFragment implements View.OnClickListener {


    /**
     * Request fields handed to BluetoothReaderManager.startPay; onClick puts the encrypted
     * sendData here.
     */
    Map<String, String> requestParams = new HashMap<String, String>();
    String memberId;
    String plateNo;
    String cardType;
    String cardNo;
    String pendingText;
    Map<String, String> payParams = new HashMap<String, String>();

    View rootView;
    private ImageButton readButton;
    RelativeLayout readPreLayout, readAfterLayout;
    TextView balanceText, etcNumText;
    EditText moneyInput;
    private TextView countText;
    private ImageView clearIcon;
    private ListView payWayList;
    Button payButton;
    /**
     * Index of the selected pay-way row, 0 by default. 0 takes the Bluetooth pay path and 1 starts
     * the charge-notify thread, and DeviceListAdapter marks the row whose position equals it.
     */
    int payType;
    /**
     * Typed amount times 100, rounded; for example, "12.34" becomes 1234.
     */
    int amountFen;
    String header, sequence, cardId, prefix, payload, balance;


    Activity activity;
    // 蓝牙读卡器
    private AcsReaderManager acsReaderManager;
    private BluetoothScanner bluetoothScanner;

    private BluetoothReaderManager bluetoothReaderManager;

    // USB读卡器
    private UsbManager usbManager;
    private com.obvario.smartcard.Reader cardReader;
    private String deviceName;

    private UsbCardReader usbCardReader;
    MessagePopup popup;

    private List<String> payWays = new ArrayList<String>();

    String sessionToken;

    String selectAidApdu = "00A40000021001";
    String cardInfoApdu = "805C000204";
    String mac1Apdu = "ff700200020002";
    String mac2Apdu = "ff700300020002";
    String initLoadApdu = "805000020B01";
    String readRecordApdu = "805200000B";

    String pendingData = "";

    Handler handler = new RechargeHandler(this);
    /**
     * Cleared on each read-button tap, then set only when a supported USB device is found.
     */
    private boolean usbReaderFound = false;

    @Override
    public View createView() {
        // The activity and the stored member id (empty if none is saved) are cached here for later
        // clicks and request text.
        activity = getActivity();
        memberId = activity.getSharedPreferences(Constants.configName, Context.MODE_PRIVATE).getString(Constants.memberIdKey, "");

        bluetoothReaderManager = BluetoothReaderManager.getInstance(activity);

        // The progress popup is created with its message before any reader connects;
        // startChargeNotify shows this same popup later.
        popup = new MessagePopup(activity, R.layout.pop_progress);
        popup.showMessageView();
        popup.showMessage("正在拼命连接蓝牙读卡器。。。");
        rootView = View.inflate(activity, R.layout.fragment_etc_account, null);
        readPreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_read_pre);
        readButton = (ImageButton) rootView.findViewById(R.id.ibtn_read);
        readButton.setOnClickListener(this);
        readAfterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_read_after);
        balanceText = (TextView) rootView.findViewById(R.id.tv_etc_account_yu);
        etcNumText = (TextView) rootView.findViewById(R.id.tv_etc_num);
        countText = (TextView) rootView.findViewById(R.id.tv_count);
        moneyInput = (EditText) rootView.findViewById(R.id.et_money);
        InputWatchers.addDecimalWatcher(moneyInput);
        moneyInput.setTypeface(Typeface.MONOSPACE, Typeface.BOLD);
        clearIcon = (ImageView) rootView.findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(this);
        payButton = (Button) rootView.findViewById(R.id.btn_next);
        payButton.setOnClickListener(this);

        payWayList = (ListView) rootView.findViewById(R.id.lv);
        // The adapter keeps no list of its own. It reads payWays and payType from this fragment on
        // each getView.
        DeviceListAdapter adapter = new DeviceListAdapter();
        payWayList.setAdapter(adapter);
        payWayList.setOnItemClickListener(new SpinnerItemClickListener(this, adapter));
        return rootView;
    }

    /**
     * Walks every attached USB device and keeps the name of the last one the reader supports. If
     * none matches, deviceName is left unchanged, which the click handler sets to null beforehand.
     * usbManager and cardReader come from initViews, so this must run after it.
     */
    private void findUsbReader() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        for (UsbDevice device : deviceList.values()) {
            if (cardReader.isSupported(device)) {
                deviceName = device.getDeviceName();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Checks run in order: blank or a literal zero text, then negative, then above
                // 100000, then above 200000 after scaling by 100. For example, "2500" passes the
                // earlier checks but gives amountFen 250000 and is rejected here.
                final String Yuan = moneyInput.getText().toString().trim();
                Double mony = 0.0;
                if (TextUtils.isEmpty(Yuan) || "0".equals(Yuan) || "0.0".equals(Yuan) || "0.00".equals(Yuan)) {
                    LoginHelper.showToast(activity, "请输入金额");
                    return;
                }
                mony = Double.parseDouble(Yuan);
                if (mony < 0) {
                    LoginHelper.showToast(activity, "请输入0元以上的金额");
                    return;
                } else if (mony > 100000) {
                    LoginHelper.showToast(activity, "充值金额不能超过10万");
                    return;
                }
                // Rounding instead of truncating keeps a product that a double leaves just below a
                // whole number from losing one unit.
                amountFen = (int) Math.round(Double.parseDouble(Yuan) * 100);
                if (amountFen > 200000) {
                    LoginHelper.showToast(activity, "单笔充值金额不能大于2000");
                    return;
                }
                // When Constants.pendingText is set, it replaces this fragment's pendingText
                // before it goes into the request text.
                if (Constants.pendingText != null) {
                    pendingText = Constants.pendingText;
                }

                if (payType == 0) {
                    // The finish listener is set before startPay, so it is in place for whatever
                    // that payment reports.
                    bluetoothReaderManager.setFinishListener(new ConnectReadyCallback(this));
                    // The amount enters the text as a Double, so a typed "12.50" appears as
                    // "12.5". The whole comma-separated text is then encrypted and sent as
                    // sendData.
                    String txt = "12," + memberId + "," + plateNo + "," + cardId + "," +
                            "411200123456000000" + "," + mony + "," + pendingText+ "," + "1";
                    try {
                        txt = DesCipher.encrypt(txt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestParams.put("sendData", txt);
                    bluetoothReaderManager.startPay(Yuan, requestParams, rootView, 1);
                } else if (payType == 1) {
                    startChargeNotify(1);
                }
                break;
            case R.id.iv_clear:
                moneyInput.setText("");
                break;
            // Each tap starts over: deviceName and usbReaderFound are cleared so an earlier result
            // is not reused. A supported USB reader takes precedence; otherwise any earlier
            // Bluetooth session is released before a new scan dialog opens.
            case R.id.ibtn_read:
                deviceName = null;
                usbReaderFound = false;
                findUsbReader();

                if (deviceName != null && !deviceName.equals("")) {
                    usbReaderFound = true;
                    usbCardReader = new UsbCardReader(usbManager, cardReader, deviceName, getActivity());
                    usbCardReader.setApduCallback(new PaymentResultCallback(this));
                } else {
                    if (acsReaderManager != null) {
                        acsReaderManager.release();
                    }

                    bluetoothScanner = BluetoothScanner.getInstance(activity);
                    bluetoothScanner.showScanDialog(activity, R.layout.read_card_dialog);
                    bluetoothScanner.setSelectListener(new BluetoothDeviceCallback(this));
                }
                break;
        }
    }

    @Override
    public void initViews() {
        payWays.add("支付宝");
        payWays.add("中国银行");

        usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        cardReader = new com.obvario.smartcard.Reader(usbManager);
    }

    /**
     * Request code 1 is handled as the Bluetooth enable prompt. RESULT_OK gives a Bluetooth-on
     * toast, and any other result gives a failure toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == activity.RESULT_OK) {
                LoginHelper.showToast(activity, "蓝牙已打开");
            } else {
                LoginHelper.showToast(activity, "蓝牙打开失败");
            }
        }
    }

    /**
     * Holds the three row views on the recycled row's tag, so getView skips findViewById when a
     * row is reused.
     */
    private class ViewHolder {
        public ImageView payIcon;
        public TextView payNameText;
        public ImageView checkIcon;

    }

    /**
     * Each known label gets its icon and the unchecked mark, then the row at position payType gets
     * the checked mark. getItem returns null and getItemId 0, so click handling has to go by
     * position.
     */
    class DeviceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payWays.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.list_item_account, null);
                holder = new ViewHolder();
                holder.payIcon = (ImageView) convertView.findViewById(R.id.iv_pay_way);
                holder.payNameText = (TextView) convertView.findViewById(R.id.tv_pay_way);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_Check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String item = payWays.get(position);
            if ("支付宝".equals(item)) {
                holder.payIcon.setBackgroundResource(R.mipmap.icon_ali_pay);
                holder.payNameText.setText(item);
                holder.checkIcon.setBackgroundResource(R.mipmap.recharge_point_pre);
            } else if ("中国银行".equals(item)) {
                holder.payIcon.setBackgroundResource(R.mipmap.icon_boc);
                holder.payNameText.setText(item);
                holder.checkIcon.setBackgroundResource(R.mipmap.recharge_point_pre);
            }
            // Runs after the label branches so the checked mark overrides the unchecked one set
            // just above.
            if (payType == position) {
                holder.checkIcon.setBackgroundResource(R.mipmap.recharge_point_after);
            }
            return convertView;
        }
    }


    /**
     * Stops the scan first; then, for a non-null device, gets the AcsReaderManager for its address
     * and name, sets CardReadCallback and initialises it. bluetoothScanner must be non-null here,
     * so this relies on a scan started by the read button and not yet cleared by onPause.
     */
    public void connectBluetoothDevice(BluetoothDevice device) {
        bluetoothScanner.stopScan();

        if (device != null) {
            String deviceName = device.getName();

            acsReaderManager = AcsReaderManager.getInstance(activity, device.getAddress(), deviceName);
            acsReaderManager.setResultCallback(new CardReadCallback(this));
            acsReaderManager.init();
        }
    }

    /**
     * The network check runs on the calling thread; the query itself runs on BillQueryThread with
     * the given readMode, and nothing starts while offline.
     */
    void sendReq(final int readMode) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoginHelper.showToast(getActivity(), "网络无连接");
            return;
        }
        new BillQueryThread(this, readMode).start();
    }

    /**
     * While offline this only toasts and returns. Otherwise, the progress popup is shown over the
     * root view before ChargeNotifyThread starts.
     */
    private void startChargeNotify(final int payMode) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoginHelper.showToast(getActivity(), "网络无连接");
            return;
        } else {
            if (popup != null) {
                popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                popup.showAsDropDown(rootView);
            }
        }

        new ChargeNotifyThread(this).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen comes back, any AcsReaderManager bond dialog is dismissed, if a
        // Bluetooth session exists.
        if (acsReaderManager != null) {
            acsReaderManager.dismissBondDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases both readers and stops any scan when the screen is left. cardReader comes from
        // initViews and is closed without a check. payWays is emptied here, so the pay list shows
        // rows again only after initViews adds the labels.
        if (acsReaderManager != null) {
            acsReaderManager.release();
        }

        cardReader.close();
        if (usbCardReader != null) {
            usbCardReader.close();
        }

        if (bluetoothScanner != null) {
            bluetoothScanner.stopScan();
            bluetoothScanner = null;
        }

        payWays.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
