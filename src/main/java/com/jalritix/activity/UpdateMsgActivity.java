/*
 * Lets the member edit nickname, address, email, postcode and gender, with each field prefilled
 * from values held in Constants. On save, the fields are checked and then joined into one
 * comma-separated string together with the member id from SharedPreferences and the decrypted
 * device id. That string is DES-encrypted, put into params, and sent by a ModifyMemberInfoThread
 * started from saveMsg. The handler, the listeners and showMessageDialog all work through this
 * activity's fields.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

public class UpdateMsgActivity extends BaseActivity {

	private ImageButton backButton;
	private EditText nicknameEdit, addressEdit, emailEdit, postCodeEdit;
	private Spinner genderSpinner;
	private Button saveButton;
	private ArrayAdapter<String> genderAdapter = null;
	String gender, message;
	/**
	 * Spinner position 0 is "男" and position 1 is "女"; setSelection(Constants.genderIndex) depends
	 * on this order.
	 */
	String[] genderOptions = { "男", "女" };	
	/**
	 * Exactly six digits, because String.matches requires the whole postcode to match, so
	 * "1234567" fails.
	 */
	String postCodeRegex = "[0-9]{6}";
	String emailRegex = "^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+\\.([A-Za-z]{2,3})";
	Map<String, String> params = new HashMap<String, String>();
	SharedPreferences prefs;
	private LinearLayout llHint;
	boolean enabled;
	
	
	private String nickname;
	Handler handler = new UpdateMsgHandler(this);
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Paired with removeActivity in onDestroy.
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_update_msg);
		// The translucent status and navigation flags exist only from API 19.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		llHint = (LinearLayout) findViewById(R.id.ll_hint);
		llHint.setOnTouchListener(new UpdateMsgTouchListener(this));
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
        backButton = (ImageButton) findViewById(R.id.imb_updatemsg_back);
        backButton.setOnClickListener(new UpdateMsgBackListener(this));
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        nicknameEdit.setText(Constants.linkUser);
        addressEdit = (EditText) findViewById(R.id.et_address);
        addressEdit.setText(Constants.address);
        emailEdit = (EditText) findViewById(R.id.et_email);
        emailEdit.setText(Constants.email);
        postCodeEdit = (EditText) findViewById(R.id.et_postCode);
        postCodeEdit.setText(Constants.postCode);
        saveButton = (Button) findViewById(R.id.c_saveMsg);
        genderSpinner = (Spinner) findViewById(R.id.spinner_static);
		genderAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item2, genderOptions);
		genderSpinner.setAdapter(genderAdapter);
		genderSpinner.setSelection(Constants.genderIndex);
		
		genderSpinner.setOnItemSelectedListener(new UpdateMsgSpinnerListener(this));

	}
	
	public void saveMsg(View v) {
		nickname = nicknameEdit.getText().toString().trim();
		String tempAddress = addressEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		String postCode = postCodeEdit.getText().toString().trim();
		String memberId = prefs.getString(Constants.memberIdKey, "");

		// An empty email is accepted; otherwise it must match emailRegex, or a toast ends the
		// save.
		if (("".equals(email) && !"未设置".equals(email)) || (email.matches(emailRegex))) {
			// This is reached only with an empty or matching email, which cannot be "未设置", so in
			// effect an empty postcode or six digits passes.
			if (("".equals(postCode) && !"未设置".equals(email)) || (postCode.matches(postCodeRegex))) {
				
				// Turns gender into the code that is sent: "男" or an already converted "1" gives
				// "1", while "女", any other value or null gives "0". The result is written back to
				// the field, so a second save keeps the same code.
				if ("男".equals(gender) || "1".equals(gender)) {
					gender = "1";
				} else {
					gender = "0";
				}
                String deviceIdDes = Constants.deviceIdDes;
				
  
                String sendData = null;
 
				try {
					// If decryption throws, sendData stays null and null is still put into params
					// below.
					String deviceId = DesCipher.decrypt(deviceIdDes);
					// 各字段以逗号拼接后整体加密提交
					sendData = memberId + "," + nickname + "," + gender + "," + tempAddress + "," + email + "," + postCode + "," + deviceId + ",1";
					
					// Example plaintext: "m1,Tom,1,Road 5,,100000,d1,1". An empty email leaves two
					// adjacent commas.
					sendData = DesCipher.encrypt(sendData);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// params is a field, so each save overwrites the same key; it is filled before
				// start() so the value is in place when the thread runs.
				params.put("sendData", sendData);
				ModifyMemberInfoThread mInfoThread = new ModifyMemberInfoThread(this);
				mInfoThread.start();

			} else {
				LoginHelper.showToast(this, "邮编格式错误");
			}
		} else {
			LoginHelper.showToast(this, "email格式错误");
		}
	}

	/**
	 * Reads the message field, so message must be set before this is called. With
	 * setCancelable(false), back presses and outside touches don't close the dialog, which leaves
	 * the confirm button to dismiss it.
	 */
	final void showMessageDialog() {
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new UpdateMsgConfirmListener(this));
        builder.setOnCancelListener(new UpdateMsgCancelListener(this));
        builder.show();
    }

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
