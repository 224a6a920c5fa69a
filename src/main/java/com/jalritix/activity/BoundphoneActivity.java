/*
 * Changes the phone number bound to the member stored under memberIdKey. saveData checks both
 * numbers and both SMS codes. It then encrypts "memberId,old,new,oldCode,newCode" into checkParams
 * and starts a BindMobileThread with this activity. requestAndNotify blocks on a form POST,
 * decrypts the msgDes field of the reply and, when success is true, sends the caller's code to
 * BoundphoneHandler. showMessageDialog shows dialogMessage, so that field has to be set before it
 * is called.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更换绑定手机号的Activity
 */
public class BoundphoneActivity extends BaseActivity {
	EditText oldPhoneField;
	private EditText oldCodeField;
	EditText newPhoneField;
	private EditText newCodeField;
	private Button saveButton;
	private ImageButton backButton;
	Button oldCodeButton;
	Button newCodeButton;
	CountdownButton countDown;
    private LinearLayout hintLayout;
	
	/**
	 * A 1, then 3, 5 or 8, then nine digits; unlike the pattern in BindETCActivity, a 7 in second
	 * place is rejected.
	 */
	String phoneRegex = "[1][358]\\d{9}";
	SharedPreferences prefs;
	SharedPreferences appPrefs;
	/**
	 * Holds the member id read in onCreate; it becomes the first field of the payload in saveData.
	 */
	String userInfo;
	boolean dataReady;
	String oldPhoneValue;
	String newPhoneValue;
	/**
	 * checkParams receives the encrypted payload under sendData in saveData.
	 */
	Map<String, String> sendParams = new HashMap<>();
	Map<String, String> checkParams = new HashMap<>();
	/**
	 * Receives the message code from requestAndNotify only after a successful reply.
	 */
	Handler handler = new BoundphoneHandler(this);
	String dialogMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去title栏
		getWindow().setSoftInputMode(20);
		setContentView(R.layout.activity_boundphone);
		// The translucent status and navigation flags exist from API 19, so they are cleared only
		// there.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		hintLayout.setOnTouchListener(new HideKeyboardTouchListener2(this));

		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		appPrefs = getSharedPreferences(Constants.configMsgKey, MODE_PRIVATE);
		userInfo = prefs.getString(Constants.memberIdKey, "");

		backButton = (ImageButton) findViewById(R.id.ib_boundphone_back);
		backButton.setOnClickListener(new FinishClickListener2(this));

		// 取得EditText,Button
		oldPhoneField = (EditText) findViewById(R.id.et_boundphone1);
		oldCodeField = (EditText) findViewById(R.id.et_authCode1);
		newPhoneField = (EditText) findViewById(R.id.et_boundphone2);
		newCodeField = (EditText) findViewById(R.id.et_authCode2);
		saveButton = (Button) findViewById(R.id.c_saveData);
		oldCodeButton = (Button) findViewById(R.id.btn_authCode1);
		// The old-number and new-number code buttons use different listener classes.
		oldCodeButton.setOnClickListener(new SendMobileCodeClickListener(this));
		newCodeButton = (Button) findViewById(R.id.btn_authCode2);
		newCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}

	
	/**
	 * 该方法执行联网操作，所以写在工作线程里
	 */
	final void requestAndNotify(Map<String, String> params, int code, URL url) {
		try {
			String result = HttpUtils.postForm(params, "utf-8", url, this);
			JSONObject jsonObject = new JSONObject(result);
			String msgDesValue = jsonObject.getString("msgDes");
			String jsonString = DesCipher.decryptWithKey(msgDesValue,
					"CHANGEME");
			JSONObject json = new JSONObject(jsonString);

			boolean flag = json.getBoolean("success");
			// The code chosen by the caller tells the handler which request succeeded.
			if (flag == true) {
				// 发送空消息，通知主线程请求成功
				handler.sendEmptyMessage(code);
			} else {
				LoginHelper.showToast(this, "请求失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 该方法运行在主线程，显示提示对话框
	 */
	final void showMessageDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage(dialogMessage);
		// With setCancelable(false), back and outside taps do not close the dialog, so it is left
		// through the confirm button.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("确认",
				new BoundphoneConfirmListener(this));
		dialogBuilder.setOnCancelListener(new BoundphoneCancelListener(this));
		dialogBuilder.show();
	}

	/**
	 * 保存按钮的点击回调方法
	 * 
	 * @param view
	 */
	public void saveData(View view) {
		oldPhoneValue = oldPhoneField.getText().toString().trim();
		newPhoneValue = newPhoneField.getText().toString().trim();
		String oldCodeValue = oldCodeField.getText().toString().trim();
		String newCodeValue = newCodeField.getText().toString().trim();

		// Checks run in order and each one stops at the first failure with one toast: old number,
		// new number, equal numbers, then the two codes.
		if (TextUtils.isEmpty(oldPhoneValue)
				|| !oldPhoneValue.matches(phoneRegex)) {
			LoginHelper.showToast(this, "旧手机号输入错误");
			return;
		}
		if (TextUtils.isEmpty(newPhoneValue)
				|| !newPhoneValue.matches(phoneRegex)) {
			LoginHelper.showToast(this, "新手机号输入错误");
			return;
		}

		if (newPhoneValue.equals(oldPhoneValue)) {
			LoginHelper.showToast(this, "两次输入的手机号相同，请重新输入");
			return;
		}

		if (TextUtils.isEmpty(oldCodeValue) || TextUtils.isEmpty(newCodeValue)) {
			LoginHelper.showToast(this, "请输入验证码");
			return;
		}

		// The field order is fixed: member id, old number, new number, old code, new code.
		String sendData = userInfo + "," + oldPhoneValue + "," + newPhoneValue
				+ "," + oldCodeValue + "," + newCodeValue;
		try {
			// If encryption throws, checkParams still receives the plain joined string.
			sendData = DesCipher.encrypt(sendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkParams.put("sendData", sendData);
		// 发起请求后，请求成功或失败在handler中通知主线程
	
		new BindMobileThread(this).start();
	
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
