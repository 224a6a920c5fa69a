/*
 * Runs a three-step password recovery screen: it puts three step fragments in a list, shows the
 * first in one content frame, and shares a submit button, a back-key dialog and a request map
 * across the steps. The three request methods read their inputs from static fields on Constants
 * rather than from views, so those fields must be filled before the methods run. Each request
 * method checks its inputs in order and toasts only the first rule that fails. When all checks
 * pass, it DES-encrypts a comma-joined payload, puts it into requestParams under "sendData", and
 * starts a RequestTask tagged 1, 2 or 3.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.FindPasswordStep1Fragment;
import com.jalritix.fragment.FindPasswordStep2Fragment;
import com.jalritix.fragment.FindPasswordStep3Fragment;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.view.CustomDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPasswordActivity extends BaseFragmentActivity {

	TextView tipText1;
	TextView tipText2;
	TextView tipText3;
	SharedPreferences prefs;
	ImageView stepImage1, stepImage2, stepImage3;
	private ImageButton backButton;
	Button submitButton;
	private FrameLayout contentLayout;
	private LinearLayout hintLayout;
	SpannableStringBuilder spannable;
	boolean flagUnused;
	/**
	 * Whole-string match of 18 characters (17 digits plus one letter or digit) or 15 characters
	 * (14 digits plus one letter or digit); e.g. "12345678901234567X" passes, and so does a
	 * 15-character string ending in a digit.
	 */
	String idCardPattern = "(^\\d{17}[0-9a-zA-Z]$)|(^\\d{14}[0-9a-zA-Z]$)";
	/**
	 * Matches an 11-digit number starting with 1 and then 3, 5 or 8; e.g. "13812345678" passes and
	 * "17012345678" fails, because String.matches needs the whole string to match.
	 */
	String phonePattern = "[1][358]\\d{9}";
	/**
	 * Exactly six digits; submitNewPassword also uses it, so a new password must be six digits as
	 * well.
	 */
	String codePattern = "[0-9]{6}";
	
	// 当前步骤索引
	int step = 1; 
	// fragment列表
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	// 碎片1，设置用户信息
	BaseFragment firstFragment = new FindPasswordStep1Fragment();
	// 碎片2，获取验证码并校验
	BaseFragment secondFragment = new FindPasswordStep2Fragment();
	// 碎片3，设置新密码
	BaseFragment thirdFragment = new FindPasswordStep3Fragment();
	/**
	 * One map serves all three requests, and each puts its payload under the same "sendData" key,
	 * replacing the previous value before the map is passed to RequestTask.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	boolean enabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // 加入Activity进活动管理器
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		
		//使用Activity界面本身的风格(没有标题)
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Activity开始时弹出键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// requestWindowFeature above must run before this call, or Android throws when the feature
		// is requested after the content is set.
		setContentView(R.layout.activity_find_password);
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		hintLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
		backButton = (ImageButton) findViewById(R.id.imb_findPWD_back);
		backButton.setOnClickListener(new FindPasswordExitListener(this));
		
		// 初始化步骤1 图标2 图标3
		stepImage1 = (ImageView) findViewById(R.id.iv_image1);
		stepImage2 = (ImageView) findViewById(R.id.iv_image2);
		stepImage3 = (ImageView) findViewById(R.id.iv_image3);
		contentLayout = (FrameLayout) findViewById(R.id.fl_findpwd_content);
		// List order fixes step order: index 0 is step 1 and is the only fragment placed in the
		// frame here.
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_findpwd_content, fragments.get(0)).commit();
		tipText1 = (TextView) findViewById(R.id.tv_tv1);
		tipText2 = (TextView) findViewById(R.id.tv_tv2);
		tipText3 = (TextView) findViewById(R.id.tv_tv3);
		
		// The span covers characters 0 to 17, so the trimmed layout text must be at least 18
		// characters long, or setSpan throws IndexOutOfBoundsException.
		String text = tipText1.getText().toString().trim();
		spannable = new SpannableStringBuilder(text);
		ForegroundColorSpan fcs1 = new ForegroundColorSpan(0xFFFF9416);
		spannable.setSpan(fcs1, 0, 18,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText1.setText(spannable);
		
		// Same pattern with a 16-character span; the spannable field is reused and ends up holding
		// tipText3's text.
		text = tipText3.getText().toString().trim();
		spannable = new SpannableStringBuilder(text);
		ForegroundColorSpan fcs2 = new ForegroundColorSpan(0xFFFF5367);
		spannable.setSpan(fcs2, 0, 16,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tipText3.setText(spannable);
		
		// 初始化提交按钮
		submitButton = (Button) findViewById(R.id.bt_findpwd_bt);
		submitButton.setOnClickListener(new FindPasswordNextClickListener(this));
	}
	
	Handler handler = new FindPasswordHandler(this);
	
	// 请求校验，获取验证码
	final void requestVerifyCode() {
		// 取出加密的设备id
		String systemInfo = Constants.deviceIdDes;
		// 取出输入的证件号
		String idCard = Constants.idCard;
		// 取出输入的手机号
		String phoneNumber = Constants.phoneNumber;
		
		// A null string passes "".equals and is caught by the second test, so both empty and null
		// stop here before matches() can be called on null.
		if ("".equals(idCard) || idCard == null) {
			LoginHelper.showToast(FindPasswordActivity.this, "请输入证件号");
			
		} else if (!idCard.matches(idCardPattern))  {
			LoginHelper.showToast(FindPasswordActivity.this, "证件号格式错误");
			
		} else if ("".equals(phoneNumber) || phoneNumber == null) {
			LoginHelper.showToast(FindPasswordActivity.this, "请输入手机号");

		} else if (!phoneNumber.matches(phonePattern)) {
			LoginHelper.showToast(FindPasswordActivity.this, "手机号格式错误");

		} else {
			try {
				// Only the device id is decrypted, and then the whole joined string is encrypted
				// again; e.g. "12345678901234567X" and "13812345678" with device "dev" become the
				// encrypted form of "12345678901234567X,13812345678,dev".
				String originalData = idCard + "," + phoneNumber + ","
						+ DesCipher.decrypt(systemInfo);
				String sendData = DesCipher.encrypt(originalData);
				requestParams.put("sendData", sendData);
				URL url = new URL("http://app1.service.example:8090/etcapp/api/findPwd/verifyCode");
				
				// 提交证件号和手机号获取验证码
				postRequest(requestParams, 1, url);
				
			} catch (Exception e) {
				// A failure in DES or URL creation is only printed: no request starts and no toast
				// is shown.
				e.printStackTrace();
			}
		}

	}
	
	// 请求校验，下一步
	final void checkVerifyCode() {
		// The phone number is not checked again here; it is whatever step 1 left in Constants.
		String phoneNumber = Constants.phoneNumber;
		String verifyCode = Constants.verifyCode;
		
		if ("".equals(verifyCode) || verifyCode == null) {
			LoginHelper.showToast(FindPasswordActivity.this, "请输入验证码");
		} else if (!verifyCode.matches(codePattern)) {
			LoginHelper.showToast(FindPasswordActivity.this, "验证码为6位数字");
		} else {
			try {
				// Payload is the phone and the code only, e.g. "13812345678,123456", with no
				// device id.
				String originalData = phoneNumber + "," + verifyCode;
				String sendData = DesCipher.encrypt(originalData);
				requestParams.put("sendData", sendData);
				URL url = new URL("http://app1.service.example:8090/etcapp/api/findPwd/checkVeriCode");
				
				// 提交验证码进行校验
				postRequest(requestParams, 2, url);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// 提交新密码
	final void submitNewPassword() {
		// 取出加密的设备id
		String systemInfo = Constants.deviceIdDes;
		// 取出输入的证件号
		String idCard = Constants.idCard;
		// 取出输入的新密码
		String newPasswordText = Constants.newPassword;
		// 取出输入的重复密码
		String pwd2Text = Constants.confirmPassword;

		if ("".equals(newPasswordText) || newPasswordText == null) {
			LoginHelper.showToast(FindPasswordActivity.this, "输入密码为空");
		} else if ("".equals(pwd2Text) || pwd2Text == null) {
			LoginHelper.showToast(FindPasswordActivity.this, "输入密码为空");
		} else if (!newPasswordText.equals(pwd2Text)) {
			LoginHelper.showToast(FindPasswordActivity.this, "两次输入密码不一致");
		} else if (!newPasswordText.matches(codePattern)
				|| !pwd2Text.matches(codePattern)) {
			// Reached only when both entries are equal and non-empty; e.g. "abc123" typed twice
			// fails here, while "123456" twice goes on to the request.
			LoginHelper.showToast(FindPasswordActivity.this, "密码必须为6位数字");
		} else {
			try {
				// Same layout as the step-1 payload, with the new password in place of the phone
				// number.
				String originalData = idCard + "," + newPasswordText + ","
						+ DesCipher.decrypt(systemInfo);
				
				String sendData = DesCipher.encrypt(originalData);
				requestParams.put("sendData", sendData);
				URL url = new URL("http://app1.service.example:8090/etcapp/api/findPwd/findPassword");
				
				// 提交新密码
				postRequest(requestParams, 3, url);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Tags 1, 2 and 3 come from requestVerifyCode, checkVerifyCode and submitNewPassword; start()
	 * is called at once, and the caller returns without waiting for a result.
	 */
	private void postRequest(Map<String, String> params, int messageType, URL url) {
		
		RequestTask task = new RequestTask(FindPasswordActivity.this, params, url, messageType);
		task.start();
	}
	
	/**
	 * 显示确认dialog
	 * @param message 显示文字
	 * @param affirm 确认按钮文字
	 * @param cancel 取消按钮文字
	 * @param cancelOrEnd 交给确认按钮处理的类型
	 */
	final void showDialog(String message, String affirm, String cancel, final int cancelOrEnd) {
		// The positive button gets a DialogActionListener carrying cancelOrEnd; the negative
		// button gets a DismissDialogListener.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// 设置标题
		builder.setTitle("提示");
		// 设置消息内容
		builder.setMessage(message);
		//设置一个确认按钮
		builder.setPositiveButton(affirm, new DialogActionListener(this, cancelOrEnd));
		//设置一个取消按钮
		builder.setNegativeButton(cancel, new DismissDialogListener(this));
		builder.create().show();
	}
	
	/**
	 * 监听back按键，弹出确认返回的dialog
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true after showing the dialog, which consumes the key so the default back
		// handling does not finish the activity; every other key goes to super.
		boolean flag = true;
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				String text = "如果“返回”将中断找回密码，确定返回？";
				showDialog(text, "放弃", "取消",  1);
			break;
				
			default :
				flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// 销毁activity
	@Override
	protected void onDestroy() {
		 // 退出活动管理器
		ActivityCollector.getInstance().removeActivity(this);
		// Removal from ActivityCollector comes before super.onDestroy, mirroring the add that runs
		// before super.onCreate.
		super.onDestroy();
	}
}
