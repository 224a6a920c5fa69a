/*
 * Signs up a new account with a phone number, an SMS code and a password. getAuthCode checks the
 * phone number, starts a 120-second countdown on the code button and posts an encrypted,
 * comma-joined payload to the sendSmsCode endpoint. register checks all three inputs and the
 * stored agreement flag, then builds the open-type field from etcChecked and zzChecked. It
 * encrypts that payload and posts it to the register endpoint. Both requests put their payload
 * under the same sendData key of the one shared httpParams object. The listener classes are each
 * built with this activity.
 */
package com.jalritix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.popup.MessagePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.loopj.android.http.RequestParams;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText authCodeEdit;
	EditText passwordEdit;
	CheckBox agreementCheckBox;
	private TextView exitLoginText;
	private RelativeLayout hintLayout;
	SharedPreferences prefs;
	private ImageView showPasswordIcon;
	private Button authCodeButton;
	CountdownButton authCodeTimer;
	private Button registerButton;
	private CheckBox openEtcCheckBox;
	private CheckBox openZzCheckBox;
	TextView zzOpenText;
	TextView etcOpenText;
	/**
	 * Both flags default to true, so unless something clears them register sends the combined open
	 * type 0#1.
	 */
	boolean etcChecked = true;
	boolean zzChecked = true;
	MessagePopup progressDialog;
	/**
	 * Whole-string match: a leading 1, then 3, 5, 7 or 8, then nine more digits, eleven digits in
	 * all.
	 */
	String phoneRegex = "[1][3578]\\d{9}";
	private String phone;
	boolean agreed;
	private RequestParams httpParams = new RequestParams();
	int mode;
	/**
	 * Exactly six digits; register uses it to require a six-digit password.
	 */
	String authCodeRegex = "[0-9]{6}";
	String idCardRegex = "(^\\d{17}[0-9a-zA-Z]$)|(^\\d{14}[0-9a-zA-Z]$)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.setContentView(R.layout.activity_register);

		this.hintLayout = (RelativeLayout) findViewById(R.id.ll_hint);
		this.hintLayout.setOnTouchListener(new HideKeyboardRegisterOnTouch(
				RegisterActivity.this));

		this.prefs = this.getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);

		// 退出登录
		this.exitLoginText = (TextView) findViewById(R.id.exit_login);

		this.exitLoginText
				.setOnClickListener(new OpenLoginOnClick(RegisterActivity.this));

		this.phoneEdit = (EditText) findViewById(R.id.et_phone);
		this.authCodeEdit = (EditText) findViewById(R.id.et_authCode);

		this.passwordEdit = (EditText) findViewById(R.id.et_r_password);

		this.showPasswordIcon = (ImageView) findViewById(R.id.iv_see_pwd);
		this.showPasswordIcon
				.setOnTouchListener(new PasswordVisibilityOnTouch(
						RegisterActivity.this));

		// 同意协议选择框
		this.agreementCheckBox = (CheckBox) findViewById(R.id.choose_agreement);
		// Restores the agreement choice from preferences and shows it checked when nothing is
		// stored; register checks the same preference key.
		this.agreementCheckBox.setChecked(this.prefs.getBoolean(Constants.isChooseKey, true));
		this.agreementCheckBox
				.setOnCheckedChangeListener(new RememberPasswordCheckListener(
						RegisterActivity.this));
		// 开通etc和增值选择按钮
		this.openEtcCheckBox = (CheckBox) findViewById(R.id.cb_openETC);
		this.openZzCheckBox = (CheckBox) findViewById(R.id.cb_openZZ);
		// 开通etc和增值的文字提示
		this.etcOpenText = (TextView) findViewById(R.id.tv_openETC2);
		this.zzOpenText = (TextView) findViewById(R.id.tv_openZZ2);
		this.openEtcCheckBox
				.setOnCheckedChangeListener(new ShowFirstPanelCheckListener(
						RegisterActivity.this));
		this.openZzCheckBox
				.setOnCheckedChangeListener(new ShowSecondPanelCheckListener(
						RegisterActivity.this));

		// 获取验证码
		this.authCodeButton = (Button) findViewById(R.id.btn_authCode);

		// 注册
		this.registerButton = (Button) findViewById(R.id.bt_register2);

		this.progressDialog = new MessagePopup(RegisterActivity.this,
				R.layout.pop_progress);
	}

	/**
	 * 获取校验码
	 */
	public void getAuthCode(View view) {
		// Kept in the phone field, so the value is still there when register reads the input
		// again.
		phone = this.phoneEdit.getText().toString().trim();

		if (TextUtils.isEmpty(phone)) {
			LoginHelper.showToast(RegisterActivity.this, "请输入手机号码！");
		} else {
			if (phone.matches(this.phoneRegex)) {
				/**
				 * 获取验证码倒计时功能
				 */
				// 最长持续120秒
				this.authCodeTimer = new CountdownButton(this.authCodeButton,
						"获取中...", 120, 1);
				// A new CountdownButton is built on every valid tap, showing 获取中... on the code
				// button while it runs.
				this.authCodeTimer.setListener(new EmptyCallback(
						RegisterActivity.this));

				// The countdown starts before the request is built, so the button is already
				// counting even if encryption or the post fails.
				this.authCodeTimer.startCountdown();
				String refreshTime = DateUtils.currentDateTime();

				// 手机号码、0和刷新时间拼接为请求参数
				String sendData = phone + "," + 0 + "," + refreshTime;
				// The plaintext has the form phone,0,time, where time comes from
				// DateUtils.currentDateTime; it is logged before encryption.
				Logger.verbose("sendData==" + sendData);
				// 加密发送数据
				try {
					// If encrypt throws, the stack trace is printed and sendData keeps the
					// plaintext value, which is then posted as it is.
					sendData = DesCipher.encrypt(sendData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.httpParams.put("sendData", sendData);

				// The response goes to RegisterSendCodeHandler, which receives this activity in
				// both of its arguments.
				HttpUtil.post("http://server.example:8090/etcapp/api/sendSmsCode",
						this.httpParams, new RegisterSendCodeHandler(
								RegisterActivity.this, RegisterActivity.this));
			} else {
				LoginHelper.showToast(RegisterActivity.this, "手机号码输入有误");
			}
		}
	}

	/**
	 * 注册
	 */
	public void register(View view) {

		// Checks run in this order: phone, code, password present, password format, agreement. The
		// first failure shows a toast and nothing is sent.
		this.phone = this.phoneEdit.getText().toString().trim();
		String authCode = this.authCodeEdit.getText().toString().trim();
		String password = this.passwordEdit.getText().toString().trim();

		if (TextUtils.isEmpty(this.phone)) {
			LoginHelper.showToast(RegisterActivity.this, "请输入手机号码");
		} else {
			if (TextUtils.isEmpty(authCode)) {
				LoginHelper.showToast(RegisterActivity.this, "请输入验证码");
			} else {
				if (TextUtils.isEmpty(password)) {
					LoginHelper.showToast(RegisterActivity.this, "请设置密码");
				} else {
					if (!password.matches(this.authCodeRegex)) {
						LoginHelper.showToast(RegisterActivity.this, "密码为6位数字");
					} else {

						// The stored flag defaults to true, so if the key was never written this
						// check passes.
						if (!this.prefs.getBoolean(
								Constants.isChooseKey, true)) {
							LoginHelper.showToast(RegisterActivity.this,
									"请勾选协议");
						} else {
							// 注册参数
							if (this.progressDialog != null) {
								// The progress popup is shown before the request, first at gravity
								// 0 and offset 0,0 and then as a drop-down under the clicked view.
								this.progressDialog.showAtLocation(view, 0, 0,
										0);
								this.progressDialog.showAsDropDown(view);
							}

							String openType = null;
							// openType mapping: both flags give 0#1, only etcChecked gives 0, and
							// only zzChecked gives 1. With neither flag set it stays null, and the
							// concatenation below writes the text null.
							if (this.etcChecked && this.zzChecked) {
								openType = 0 + "#" + 1;
							} else {
								if (this.etcChecked && !this.zzChecked) {
									openType = "0";
								} else {
									if (!this.etcChecked && this.zzChecked) {
										openType = "1";
									}
								}
							}
							// Example with both flags set: phone,code,password,1,0#1. The fourth
							// field is 1 here, where getAuthCode sends 0.
							String sendData = this.phone + "," + authCode + ","
									+ password + "," + 1 + ","
									+ openType;

							// Only the phone number is logged here, not the payload that holds the
							// password.
							Logger.verbose("sendData===" + this.phone);
							// 加密发送数据
							try {
								// As in getAuthCode, an encryption failure leaves the plaintext in
								// sendData.
								sendData = DesCipher.encrypt(sendData);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 加入请求参数
							this.httpParams.put("sendData", sendData);
							// 发送注册信息给后台
							HttpUtil.post(
									"http://server.example:8090/etcapp/api/register",
									this.httpParams, new RegisterResultHandler(
											RegisterActivity.this));
						}
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
