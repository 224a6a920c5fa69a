/*
 * Lets a user reset the login password with a phone number, an SMS code and a new six-digit
 * password, talking to the server over HTTP with DES-encrypted, comma-joined payloads. onCreate
 * registers the activity with ActivityCollector and prepares the preferences and cache directory.
 * It also prefills and locks the phone field when a username is cached, then wires the touch and
 * click listeners. getAuthCode and cConfirm validate the inputs and write into the single shared
 * requestParams. requestChangePassword posts whatever requestParams holds at that moment, while
 * showChangeSuccessDialog and logout carry out the later steps. onDestroy removes the
 * ActivityCollector registration.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.jalritix.util.DiskCache;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.jalritix.util.SecureKeyboard;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class ChangePasswordActivity extends Activity{
	private EditText phoneInput;//手机号码输入
	EditText newPasswordInput;//新的密码
	private EditText authCodeInput;//验证码
	private Button confirmButton;//确定
	private Button authCodeButton;//获取验证码
	private ImageButton backButton;//关闭按钮
	private RelativeLayout hintLayout;
	private CountdownButton countdownTimer;//定时器
	private String newPassword;
	public SecureKeyboard keyboard;
	
	/**
	 * Used with String.matches, which must match the whole text: "123456" passes, while "12345"
	 * and "12345a" fail.
	 */
	String sixDigitPattern = "[0-9]{6}";//6位的密码格式
	/**
	 * Exactly 11 digits, a 1 followed by 3, 5, 7 or 8: "13912345678" passes, "12912345678" fails
	 * on the second digit, and a 10-digit number fails on length.
	 */
	String phonePattern = "[1][3578]\\d{9}";//手机号码格式
	
	SharedPreferences prefs, cachePrefs;
	boolean loggedIn;
	/**
	 * One instance is shared by every request from this activity; putting a key again replaces its
	 * value, so sendData holds the last payload written while memberId stays once set.
	 */
	RequestParams requestParams = new RequestParams();
	String pendingData = "";
	File cacheDir;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			ActivityCollector.getInstance().addActivity(this);
			
			super.onCreate(savedInstanceState);
			// Must run before setContentView, because window features cannot be requested once
			// content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_change_password);
			
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				
				Window window = getWindow();
				// 透明状态栏
				if (Build.VERSION.SDK_INT >= 19) {
					// Clearing both flags keeps the status and navigation bars non-translucent on
					// API 19 and above.
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

					// 透明导航栏
					window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				}
				
			}
			
			//获取主键盘手动弹出
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);   

			prefs =  getSharedPreferences(Constants.configName, MODE_PRIVATE);//持久化配置文件
			// Two separate preference files: prefs supplies memberId and the login flag, and
			// cachePrefs supplies the cached username used to prefill the phone field.
			cachePrefs = getSharedPreferences(Constants.configMsgKey, MODE_PRIVATE);//持久化配置文件
			cacheDir = new File(this.getApplication().getCacheDir().toString() + "/" + Constants.pagerKey);
			
			// 获取控件ID
			phoneInput = (EditText) findViewById(R.id.et_phoneNo);
			String mobile = cachePrefs.getString(Constants.usernameKey,"");
			if(!TextUtils.isEmpty(mobile)){
				phoneInput.setText(mobile);
				// A cached number makes the field unfocusable, so the SMS code and the reset use
				// that number; with nothing cached the user types one.
				phoneInput.setFocusable(false);
				phoneInput.setFocusableInTouchMode(false);
			}
			newPasswordInput = (EditText) findViewById(R.id.new_password1);
			authCodeInput = (EditText)findViewById(R.id.et_authCode);
			confirmButton = (Button) findViewById(R.id.c_confirm);		
			authCodeButton = (Button) findViewById(R.id.btn_authCode);
			hintLayout = (RelativeLayout) findViewById(R.id.ll_hint);
			//绑定触摸点击事件
			hintLayout.setOnClickListener(new ChangePasswordSubmitListener(this));
			backButton = (ImageButton) findViewById(R.id.ib_changePWD_back);
			backButton.setOnClickListener(new ChangePasswordCloseListener(this));
			authCodeInput.setOnTouchListener(new ChangePasswordTouchListener(this));
			newPasswordInput.setOnTouchListener(new ChangePasswordKeyboardTouchListener(this));
		}
	
	
	 //点击获取短信验证码，判断是否进行定时倒计时操作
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
    	 //获取短信验证码时，重新点击一次，开始新的一次短信验证码倒计时
    	   countdownTimer = new CountdownButton(authCodeButton, "获取中...", 2 * 60, 1);
    	   //绑定监听事件
           countdownTimer.setListener(new ChangePasswordKeyboardCallback(this));
           //开始倒计时
           countdownTimer.startCountdown();
           // The plain payload is the phone, the literal 2 and the current date-time,
           // comma-joined, e.g. 13912345678,2,<date-time>; if encryption throws, the trace is
           // printed and the plain string is what gets put.
           String sendData = phoneNo + ",2," + DateUtils.currentDateTime();
           Logger.verbose("sendData==" + sendData);
   		try {
   			sendData = DesCipher.encrypt(sendData);
   		} catch (Exception e) {
   			e.printStackTrace();
   		}
           requestParams.put("sendData", sendData);
           
           HttpUtil.post("http://app1.tollpay.example:8090/etcapp/api/sendSmsCode", requestParams, new ChangePasswordSendCodeHandler(this, this));
    }
    

    //点击确定修改密码
    public void cConfirm(View view){
    	//从控件中获取，电话，新密码，验证码
    	String phoneNo = phoneInput.getText().toString().trim();
    	newPassword = newPasswordInput.getText().toString().trim();
    	String authCode = authCodeInput.getText().toString().trim();
    	//手机号码输入有误
    	if(TextUtils.isEmpty(phoneNo) || !phoneNo.matches(phonePattern)){
    		LoginHelper.showToast(this, "请输入正确的手机号");
    		return;
    	}
 	   //密码为6位，否则有错，并提示创建密码
    	if(TextUtils.isEmpty(newPassword) || !newPassword.matches(sixDigitPattern)){
			LoginHelper.showToast(this, "请设置6位数新密码");
			return;
		} 
    	if(TextUtils.isEmpty(authCode) || !authCode.matches(sixDigitPattern)){
    		LoginHelper.showToast(this, "请设置6位数验证码");
    		return;
    	}
    	
    	// requestToken is called first and the memberId and sendData puts below come after it;
    	// requestChangePassword posts requestParams as they stand whenever it runs.
    	HttpUtils.requestToken(this, new ChangePasswordTokenCallback(this));
    	//提交修改密码，持久化取数据会员id
		String memberId = prefs.getString(Constants.memberIdKey, "");
		requestParams.put("memberId", memberId);
       	try {
			String deviceId = DesCipher.decrypt(Constants.deviceIdDes);
			// The payload order is phone, code, new password, 1, decrypted device id, 1, e.g.
			// 13912345678,123456,654321,1,<device id>,1; if decrypting or encrypting throws,
			// sendData in requestParams keeps its earlier value.
			String sendData = phoneNo + "," + authCode + ","
    	            + newPassword + ",1," + deviceId + ",1";
			sendData = DesCipher.encrypt(sendData);
			requestParams.put("sendData", sendData);
		} catch (Exception e) {
			e.printStackTrace();
		}

    	
    }
    
    //修改主密码的网络请求方法
    final void requestChangePassword() {
    	HttpUtil.post("http://app1.tollpay.example:8090/etcapp/api/member/modPwd", requestParams, new ChangePasswordResponseHandler(this, this));
    }
    //修改密码成功，要进行确定弹出框提示
    final void showChangeSuccessDialog() {
	      AlertDialog.Builder builder = new AlertDialog.Builder(this);
	      builder.setMessage("修改密码成功");
	      builder.setCancelable(false);//对话框不可取消
	      //给确定按钮添加点击事件
	      builder.setPositiveButton("确认", new ChangePasswordDialogListener(this));
	      builder.show();
    }
    
    //修改主密码退出登录
    final void logout() {
    	// memberId falls back to an empty string when none is stored. If decryption throws,
    	// sendData stays empty; if only encryption throws, the plain memberId,deviceId,1 string is
    	// put.
    	String memberId = prefs.getString(Constants.memberIdKey, "");
		String sendData = "";
    	try {
    		String deviceId = DesCipher.decrypt(Constants.deviceIdDes);
          sendData = memberId  
                       + "," + deviceId + ",1";
    		sendData = DesCipher.encrypt(sendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
       	
    	requestParams.put("sendData", sendData);
    	//已登录则请求退出，否则清理缓存目录
    	if (prefs.getBoolean(Constants.successKey, false)) {
    		HttpUtil.post("http://app1.tollpay.example:8090/etcapp/api/exit", requestParams, new ChangePasswordSmsCallback(this));
    	} else if (cacheDir.exists() && cacheDir.listFiles().length > 0) {
    		DiskCache.deleteRecursive(cacheDir);
    	}
    }
    
	@Override
	public void onBackPressed() {
		// A showing secure keyboard is hidden and the back press ends there. A keyboard that
		// exists but is hidden leads to finish() and then the default back handling. With no
		// keyboard, only the default handling runs.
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
		  //管理类移除当前活动
        ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
