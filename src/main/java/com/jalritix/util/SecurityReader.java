/*
 * Drives a CardReader from the reader SDK: checkCard connects with the stored device id and sends
 * payload as function type 0x05, and when that succeeds with no error data, process sends prefix
 * as type 0x00 and passes the hex reply to the listener with flag 0. Other function types send
 * their own data and report with the type as the flag. Reader, key and activity are static, and
 * each getInstance call builds and initializes a new reader while keeping the single instance.
 */
package com.jalritix.util;

import android.app.Activity;

import com.reader.sdk.device.core.CardReader;
import com.reader.sdk.device.core.ResponseData;
import com.reader.sdk.device.core.util.HexConverter;

public class SecurityReader {

	public interface ResultListener {
		void onResult(String data, int flag);
	}

	private static SecurityReader instance;
	private static CardReader reader;
	private static String key;
	private static Activity activity;
	String prefix="";
	String payload="";
	String suffix="";

	public ResultListener listener;

	private SecurityReader(Activity activity, String deviceId) {
		super();
	}

	/**
	 * Replaces the static reader, key and activity every time, even when an instance exists, while
	 * instance fields such as listener and prefix carry over.
	 */
	public static SecurityReader getInstance(Activity activity, String deviceId) {

		key = deviceId;
		SecurityReader.activity = activity;
		reader = new CardReader(SecurityReader.activity);
		reader.init();
		if (instance == null) {
			instance = new SecurityReader(activity, deviceId);
		}
		return instance;
	}

	/**
	 * Always returns null; results arrive only through the listener.
	 */
	public String checkCard() {
		if (reader != null && key != null) {
			if (reader.connect(key)) {
				LoginHelper.showToast(activity, "");
				process(0x05, payload);
			} else {
				LoginHelper.showToast(activity, "");
			}
		}
		return null;
	}

	public void process(int funcType, String plainText) {
		int rt = 0;
		// Text that isn't valid hex, or a disconnected reader, ends with a toast and nothing is
		// transmitted.
		if (HexUtils.isValidHexString(plainText)) {
			if (reader.isConnected() == false) {
				LoginHelper.showToast(activity, "");
				return;
			}
			byte[] bs = HexConverter.hexToBytes(plainText);

			ResponseData retData = new ResponseData();
			ResponseData errInfo = new ResponseData();

			if (funcType == 0x05) {
				rt = (int) reader.transmit(bs, retData, errInfo, 2L);

				// Codes other than 0, -1 and -9 pass silently here and in the 0x00 branch; only
				// the last branch shows a toast for them.
				switch (rt) {
					case 0:
						String ref = "";
						if (errInfo.data != null) {
							ref = HexConverter.bytesToHex(errInfo.data);
						}
						if ("".equals(ref)) {
							process(0x00, prefix);
						}
						break;
					case -1:
						LoginHelper.showToast(activity, "");
						break;
					case -9:
						LoginHelper.showToast(activity, "");
						break;
				}
			} else if (funcType == 0x00) {
				rt = (int) reader.transmit(bs, retData, errInfo, 2L);
				switch (rt) {
					case 0: {
						String result = "";
						String errinfo = "";

						if (retData.data != null) {
							result = HexConverter.bytesToHex(retData.data);
						}
						if (errInfo.data != null) {
							errinfo = HexConverter.bytesToHex(errInfo.data);
						}
						// The listener is called only when the error data is empty.
						if ("".equals(errinfo)) {
							if (listener != null) {
								listener.onResult(result,0);
							}
						}
						break;
					}
					case -1:
						LoginHelper.showToast(activity, "");
						break;
					case -9:
						LoginHelper.showToast(activity, "");
						break;
				}
			}
			else {
				rt = (int) reader.transmit(bs, retData, errInfo, 2L);
				switch (rt) {
					case 0: {
						String result = "";
						String errinfo = "";

						if (retData.data != null) {
							result = HexConverter.bytesToHex(retData.data);
						}
						if (errInfo.data != null) {
							errinfo = HexConverter.bytesToHex(errInfo.data);
						}
						if ("".equals(errinfo)) {
							if (listener != null) {
								listener.onResult(result,funcType);
							}
						}
						break;
					}
					case -1:
						LoginHelper.showToast(activity, "");
						break;
					case -9:
						LoginHelper.showToast(activity, "");
						break;
					default:
						LoginHelper.showToast(activity, "");
				}
			}
		} else {
			LoginHelper.showToast(activity, "");
		}
	}

	/**
	 * Closes the reader but leaves the static references set.
	 */
	public void release() {
		if (reader != null) {
			reader.close();
		}
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}


}
