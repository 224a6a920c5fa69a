/*
 * Lets a user reset the payment password after giving an ID card number, a phone number and an SMS
 * code, sending DES-encrypted, comma-joined payloads over HTTP. The new password is entered twice
 * in PasswordInputView fields, which are typed through a SecureKeyboard drawn in keyboardView.
 * onTouch shows that keyboard for the password fields, hides it for the plain ones and keeps the
 * current instance in keyboard, which onBackPressed checks. getAuthCode requests an SMS code, and
 * cConfirm validates every field and fills the shared requestParams before asking for a token.
 * requestChangePayPassword and showChangeSuccessDialog carry out the later steps.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.InputWatchers;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.jalritix.util.SecureKeyboard;
import com.jalritix.view.PasswordInputView;
import com.jalritix.view.StockKeyboardView;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class ChangePayPasswordActivity extends BaseActivity implements View.OnTouchListener {
	private EditText phoneInput;
	private EditText authCodeInput;
	private EditText idCardInput;
	private Button authCodeButton;
	private ImageButton backButton;
	PasswordInputView payPasswordInput;
	private PasswordInputView confirmPayPasswordInput;
	/**
	 * Whole-string match used for both the pay password and the SMS code: "123456" passes, "12345"
	 * fails.
	 */
	String sixDigitPattern = "[0-9]{6}";
	/**
	 * Exactly 11 digits starting with 1 and then 3, 5, 7 or 8, e.g. "13912345678" passes and
	 * "12912345678" fails.
	 */
	String phonePattern = "[1][3578]\\d{9}";
	String idCardPattern = "/^[1-9]d{5}[1-9]d{3}((0d)|(1[0-2]))(([0|1|2]d)|3[0-1])d{4}$/";
	private Button confirmButton;
	CountdownButton countdownTimer;
	
	
	private SharedPreferences prefs;
	boolean loggedIn;
	private StockKeyboardView keyboardView;
	/**
	 * Shared by both requests; a repeated put replaces the key's value, so the SMS payload and the
	 * change payload overwrite each other under sendData.
	 */
	RequestParams requestParams = new RequestParams();
	private File cacheDir;
	private RelativeLayout layoutRoot;
	/**
	 * Null until a password field is touched; onTouch replaces it with the instance for the
	 * touched field, and every reader checks it for null first.
	 */
	public SecureKeyboard keyboard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		ActivityCollector.getInstance().addActivity(this);
		
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, because window features cannot be requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_change_pay_password);

		if (android.os.Build.VERSION.SDK_INT >= 19) {

			Window window = getWindow();
			// 透明状态栏
			if (Build.VERSION.SDK_INT >= 19) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// 透明导航栏
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
		}
		
		//获取主键盘手动弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  
		
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
		cacheDir = new File(this.getApplication().getCacheDir().toString() + "/" + Constants.pagerKey);
		
		idCardInput = (EditText) findViewById(R.id.et_id);
		phoneInput = (EditText) findViewById(R.id.et_phoneNo);
		String mobile = Constants.mobile;
		authCodeInput = (EditText)findViewById(R.id.et_authCode);
		confirmButton = (Button) findViewById(R.id.c_confirm);		
		authCodeButton = (Button)findViewById(R.id.btn_authCode);
		payPasswordInput = (PasswordInputView) findViewById(R.id.p_paypwd);
		InputWatchers.addPasswordWatcher(payPasswordInput);
		confirmPayPasswordInput = (PasswordInputView) findViewById(R.id.p_paypwd2);
		InputWatchers.addPasswordWatcher(confirmPayPasswordInput);
		// This activity is the touch listener for all five inputs, so onTouch decides by view id
		// whether the secure keyboard appears.
		idCardInput.setOnTouchListener(this);
		phoneInput.setOnTouchListener(this);
		authCodeInput.setOnTouchListener(this);
		payPasswordInput.setOnTouchListener(this);
		confirmPayPasswordInput.setOnTouchListener(this);
		backButton = (ImageButton) findViewById(R.id.ib_changePWD_back);
		backButton.setOnClickListener(new ChangePayPasswordCloseListener(this));
		keyboardView = (StockKeyboardView) findViewById(R.id.keyboard_view);
		layoutRoot = (RelativeLayout) findViewById(R.id.rl);
		//绑定点击事件
		layoutRoot.setOnClickListener(new ChangePayPasswordSubmitListener(this));
	}
	
	
    //手机动态短信验证码倒计时
    public void getAuthCode(View view){
    	String phoneNo = phoneInput.getText().toString().trim();
    	 //立即获取短信验证码为空
    	 if(TextUtils.isEmpty(phoneNo)){
    		 LoginHelper.showToast(this, "请输入手机号码！");
    		 return;
    	 }
    	 //输入手机有误
    	 if(!phoneNo.matches(phonePattern)){
    		 LoginHelper.showToast(this, "手机号码输入有误");
    		 return;
    	 }
    	  //开启新的一次短信验证码倒计时
    	   countdownTimer = new CountdownButton(authCodeButton, "获取中...", 2 * 60, 1);
    	   //绑定监听事件
           countdownTimer.setListener(new ChangePayPasswordDialogCallback(this));
           //开始倒计时
           countdownTimer.startCountdown();
           // The payload is the phone, the literal 3 and the current date-time, e.g.
           // 13912345678,3,<date-time>; if encryption throws, the plain string is put.
           String sendData = phoneNo + ",3," + DateUtils.currentDateTime();
   		Logger.verbose("sendData==" + sendData);
   		try {
   			sendData = DesCipher.encrypt(sendData);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
           requestParams.put("sendData", sendData);
           HttpUtil.post("http://app1.tollpay.example:8090/etcapp/api/sendSmsCode", requestParams, new ChangePayPasswordSmsHandler(this, this));
    }

    public void cConfirm(View view){
    	//获取电话、验证码、身份证号、输入的支付密码
    	String phoneNo = phoneInput.getText().toString().trim();
    	String authCode = authCodeInput.getText().toString().trim();
    	String idCardNo = idCardInput.getText().toString().trim();
    	String password = payPasswordInput.getText().toString().trim();
    	String password2 = confirmPayPasswordInput.getText().toString().trim();
 	   //idcard为18个，否则有错，则提示输入的身份证号有错
    	if(idCardNo.length() != 18){
    		LoginHelper.showToast(this, "请输入正确的身份证号");
    		return;
    	}
   	   //phoneNo为11位，否则有错，则提示输入的手机号码有错
    	if(TextUtils.isEmpty(phoneNo) || !phoneNo.matches(phonePattern)){
    		LoginHelper.showToast(this, "请输入正确的手机号");
    		return;
    	}
 	   //密码为6位，否则有错，则提示输入的支付密码有错
    	if(TextUtils.isEmpty(password) || !password.matches(sixDigitPattern)){
    		LoginHelper.showToast(this, "请设置6位数新密码");
    		return;
    	} 
    	if(TextUtils.isEmpty(authCode) || !authCode.matches(sixDigitPattern)){
    		LoginHelper.showToast(this, "请设置6位数验证码");
    		return;
    	}
    	// Runs after the format checks, so a mismatch is reported only once the first password is
    	// already six digits.
    	if(!password.equals(password2 )){
    		LoginHelper.showToast(this, "两次输入密码不一致");
    		return;
    	}
    	
        // Falls back to an empty string when no memberId is stored.
        String memberId = prefs.getString(Constants.memberIdKey, "");
		requestParams.put("memberId", memberId);
		try {
			// The payload order is phone, code, password, 1, decrypted device id, 2, ID number. If
			// decrypting or encrypting throws, sendData keeps its earlier value, such as the SMS
			// payload.
			String sendData = phoneNo + "," + authCode + ","
    	            + password + ",1," + DesCipher.decrypt(Constants.deviceIdDes) + ",2," + idCardNo ;
			sendData = DesCipher.encrypt(sendData);
			requestParams.put("sendData", sendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		// Runs after memberId and sendData are in requestParams, so any post of them made from
		// this point carries this attempt's values.
		HttpUtils.requestToken(this, new ChangePayPasswordTokenListener(this));
    	
    }

    
    /**
     * Posts the shared requestParams as they stand to the modPwd endpoint, with
     * ChangePayPasswordResponseHandler receiving the reply.
     */
    final void requestChangePayPassword() {
    	HttpUtil.post("http://app1.tollpay.example:8090/etcapp/api/member/modPwd", requestParams, new ChangePayPasswordResponseHandler(this, this));
    }
    final void showChangeSuccessDialog() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage("修改支付密码成功");
    	builder.setCancelable(false);
    	builder.setPositiveButton("确认",  new ChangePayPasswordDialogListener(this));
    	builder.show();
    }

	
	@Override
	public void onBackPressed() {
		// A showing secure keyboard is hidden and the press ends there; a hidden one leads to
		// finish() and then default handling, and with no keyboard only the default runs.
		if (keyboard != null) {
			if (keyboard.isShowing()) {
				keyboard.hide();
				return;
			} else {
				finish();
			}
		}
		super.onBackPressed();
	}
	@Override
	protected void onDestroy() {
		// 管理类移除当前活动
        ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		int keyboardHeight = keyboardView.getMeasuredHeight();
		// 点击普通输入框时隐藏密码键盘
		if (v.getId() == R.id.et_id) {
			if (keyboard != null && keyboard.isShowing()) {
				keyboard.hide();
			}
		}else if (v.getId() == R.id.et_phoneNo) {
			if (keyboard != null && keyboard.isShowing()) {
				keyboard.hide();
			}
		}else if (v.getId() == R.id.et_authCode) {
			if (keyboard != null && keyboard.isShowing()) {
				keyboard.hide();
			}
		}
		// 点击密码输入框
		else if (v.getId() == R.id.p_paypwd) {


			 // Disables the system keyboard on the touched field, then fetches a SecureKeyboard
			 // bound to that field and keyboardView and stores it in keyboard, so onBackPressed
			 // acts on the one last shown.
			 SecureKeyboard.disableSystemKeyboard(ChangePayPasswordActivity.this, payPasswordInput);
			 keyboard = SecureKeyboard.getInstance(getApplicationContext(), payPasswordInput, keyboardView);
			 // 显示键盘
			 keyboard.show();
			
		}else if(v.getId() == R.id.p_paypwd2){
			  SecureKeyboard.disableSystemKeyboard(ChangePayPasswordActivity.this, confirmPayPasswordInput);
			  keyboard = SecureKeyboard.getInstance(getApplicationContext(), confirmPayPasswordInput, keyboardView);
			 // 显示键盘
			 keyboard.show();
			
		}
		
		// Returning false leaves the event unconsumed, so the touched view still gets its normal
		// touch handling.
		return false;
	}
}
