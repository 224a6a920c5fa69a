/*
 * Runs a BLE scan behind a dialog for picking one device. showScanDialog stores the dialog's list
 * in deviceList, and the first confirm press calls restartScan, which checks support, starts a
 * scan of scanTimeoutMs and binds the list. ScanCallback puts each result into devicesByAddress,
 * and ListRefreshTask then runs refreshDevices on the UI thread to copy matching devices into
 * devices, which backs the adapter. A row tap sets selectedDevice, and the next confirm hands it
 * to selectListener. Static fields share the activity, the list and both collections with these
 * package helpers.
 */
package com.jalritix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.jalritix.activity.R;
import com.jalritix.adapter.BluetoothDeviceAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/*========================================================
 * 蓝牙设备扫描控制类
 *  ======================================================*/
public class BluetoothScanner {
	/**
	 * One scanner per process, so the devices found survive across activities. Each new scan
	 * starts with no selection.
	 */
	private static BluetoothScanner instance = null;
	private BluetoothManager bluetoothManager;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Decides what the confirm button does: when true, the next press starts a scan; when false,
	 * it finishes with the selection. getInstance and DismissClickListener set it back to true.
	 */
	static boolean scanAllowed;

	
	private static ListView deviceList;

	/**
	 * Replaced on every getInstance call, so toasts, the enable request and finish() act on the
	 * most recent activity.
	 */
	static Activity activity = null;
	public final int requestCode = 1;
	private final long scanTimeoutMs = 10000;
	
	public static ArrayList<BluetoothDevice> devices = null;
	BluetoothDeviceAdapter listAdapter = null;
	/**
	 * Holds every scan result by address, unfiltered; a later result for the same address
	 * overwrites the earlier one.
	 */
	static HashMap<String, BluetoothDevice> devicesByAddress = null;

	private Handler handler = new Handler();
	private final BluetoothAdapter.LeScanCallback scanCallback = new ScanCallback(BluetoothScanner.this);

	/**
	 * 蓝牙设备监听器
	 */
	public interface DeviceSelectListener {
		void onDeviceSelected(BluetoothDevice selectedDevice);
	}

	public DeviceSelectListener selectListener;
	BluetoothDevice selectedDevice;

	/**
	 * Builds the adapter from the static activity, which getInstance stores before calling this
	 * constructor, so that order must stay.
	 */
	private BluetoothScanner(Activity activity) {
		BluetoothScanner.devices = new ArrayList<BluetoothDevice>();
		BluetoothScanner.devicesByAddress = new HashMap<String, BluetoothDevice>();
		this.listAdapter = new BluetoothDeviceAdapter(BluetoothScanner.activity,
				android.R.layout.select_dialog_singlechoice, BluetoothScanner.devices);
	}

	public static BluetoothScanner getInstance(Activity activity) {
		BluetoothScanner.activity = activity;
		BluetoothScanner.scanAllowed = true;
		if (BluetoothScanner.instance == null) {
			BluetoothScanner.instance = new BluetoothScanner(activity);
		}
		return BluetoothScanner.instance;
	}

	/**
	 * 请求开启蓝牙
	 */
	public void requestEnable() {
		// The system's answer arrives in the activity's onActivityResult with requestCode 1.
		Intent enableBluetoothIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
		BluetoothScanner.activity.startActivityForResult(enableBluetoothIntent, requestCode);
	}

	/**
	 * 判断该移动设备是否支持蓝牙
	 * @return true-支持，false-不支持。
	 */
	public boolean isBluetoothLeSupported() {
		boolean supported = false;
		PackageManager packageManager = BluetoothScanner.activity.getPackageManager();
		supported = packageManager.hasSystemFeature("android.hardware.bluetooth_le");
		// Gets the manager and the adapter once and keeps them; startScan, stopScan and
		// isBluetoothEnabled find no adapter until this method has run.
		if (supported) {
			if (this.bluetoothManager == null) {
				this.bluetoothManager = (BluetoothManager) BluetoothScanner.activity
						.getSystemService(Context.BLUETOOTH_SERVICE);
			}
			if (this.bluetoothManager != null) {
				if (this.bluetoothAdapter == null) {
					this.bluetoothAdapter = this.bluetoothManager.getAdapter();
				}
				supported = this.bluetoothAdapter != null;
			} else {
				supported = false;
			}
		}
		return supported;
	}

	/**
	 * 判断当前蓝牙是否打开
	 * @return true -打开，false-未打开
	 */
	public boolean isBluetoothEnabled() {
		return this.bluetoothManager != null && this.bluetoothAdapter != null ? this.bluetoothAdapter
				.isEnabled() : false;
	}

	/**
	 * 开启蓝牙扫描
	 * @return true-开启成功，false-开启失败
	 */
	public boolean startScan() {
		return this.bluetoothAdapter == null ? false : this.bluetoothAdapter
				.startLeScan(this.scanCallback);
	}

	/**
	 * 停止蓝牙扫描
	 */
	public void stopScan() {
		if (this.bluetoothAdapter != null)
			this.bluetoothAdapter.stopLeScan(this.scanCallback);
	}
	/**
	 * 刷新蓝牙列表
	 */
	public void refreshDevices() {
		if ((BluetoothScanner.devicesByAddress != null) && (this.listAdapter != null)
				&& (BluetoothScanner.devices != null)) {
			// Walks a snapshot of the keys taken here, not the live key set.
			String[] keys = (String[]) BluetoothScanner.devicesByAddress.keySet().toArray(new String[0]);
			for (String key : keys) {
				String address = null;
				String name = BluetoothScanner.devicesByAddress.get(key).getName();
				address = BluetoothScanner.devicesByAddress.get(key).getAddress();
				BluetoothDevice device = BluetoothScanner.devicesByAddress.get(key);
				if ((name == null) || (address == null) || (device == null)) {
					continue;
				}
				int index = indexOfAddress(address, BluetoothScanner.devices);
				// A new address is appended only when its name starts with CUP, WATCH or ACR:
				// "WATCH01" is added, "Phone" is not. A known address is replaced in place and
				// keeps its row.
				if (index < 0) {
					String deviceName = device.getName();
					if (deviceName.startsWith("CUP")){
						BluetoothScanner.devices.add(device);
					}else if(deviceName.startsWith("WATCH")){
						BluetoothScanner.devices.add(device);
					}
					//通用读卡器==》ACR122U
					else if(deviceName.startsWith("ACR")){
						BluetoothScanner.devices.add(device);//通用读卡器==》ACR122U
					}
				} else {
					BluetoothScanner.devices.set(index, device);
				}
			}

			this.listAdapter.notifyDataSetChanged();
		}
	}

	private int indexOfAddress(String newDeviceAddress, ArrayList<BluetoothDevice> devices) {
		for (int i = 0; i < devices.size(); i++) {
			if (devices.get(i).getAddress().equals(newDeviceAddress)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * 蓝牙扫描
	 */
	public void startTimedScan() {
		// Each call posts its own stop task, so the scan it starts ends after scanTimeoutMs.
		this.handler.postDelayed(new ScanStopTask(BluetoothScanner.this), scanTimeoutMs);
		startScan();
	}
	public void showDeviceList() {
		// Needs showScanDialog to have set deviceList first. No row is ticked until one is picked.
		BluetoothScanner.deviceList.setAdapter(this.listAdapter);

		BluetoothScanner.deviceList.setOnItemClickListener(new DeviceItemClickListener(BluetoothScanner.this));
	}
	public void setSelectListener(DeviceSelectListener selectListener) {
		this.selectListener = selectListener;
	}
	/**
	 * The dialog ignores outside touches; its close and confirm images go to DismissClickListener
	 * and ConfirmClickListener.
	 */
	public void showScanDialog(Activity context, int requestCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View dialogView = context.getLayoutInflater().inflate(R.layout.read_card_dialog, null);
		BluetoothScanner.deviceList = (ListView) dialogView.findViewById(R.id.lv_reader);
		builder.setView(dialogView);
		AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		ImageView dismissButton = (ImageView) dialogView.findViewById(R.id.iv_dialog_exit);
		ImageView continueButton = (ImageView) dialogView.findViewById(R.id.iv_read_card);
		dismissButton.setOnClickListener(new DismissClickListener(BluetoothScanner.this,dialog));
		continueButton.setOnClickListener(new ConfirmClickListener(BluetoothScanner.this,dialog));
	}
	final void restartScan() {
		// Clears the list, its ticks and the selection. devicesByAddress keeps earlier results, so
		// they reappear on the next refresh.
		this.listAdapter.clearChecks();
		this.selectedDevice = null;
		BluetoothScanner.devices.clear();
		this.listAdapter.notifyDataSetChanged();
		// Support is checked first because that check also gets the adapter that startScan needs;
		// without BLE the activity closes with a toast.
		if (isBluetoothLeSupported()) {
			startTimedScan();
			showDeviceList();
		} else {
			LoginHelper.showToast(BluetoothScanner.activity, "你的手机不支持该蓝牙");
			BluetoothScanner.activity.finish();
			return;
		}
		if (!isBluetoothEnabled())
			requestEnable();
	}

	

	
}
