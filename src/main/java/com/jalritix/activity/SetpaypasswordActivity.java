/*
 * Sets or changes the payment password. onCreate parses the stored member JSON into a LoginBean
 * with Gson and reads tradePass from it. It prefills params with memberId, a token signed from
 * memberId, and an empty oldPassword, and shows the old-password row only when tradePass is not
 * empty. mConfirm checks the fields, adds newPassword and starts SetpaypasswordSubmitThread with
 * this activity. showResultDialog reports the outcome, and tradePass decides the visible layout,
 * the checks and the dialog text.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalritix.bean.LoginBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.SignUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置支付密码页面
 */
public class SetpaypasswordActivity extends BaseActivity {
	private ImageButton backButton;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private Button confirmButton;
	private LinearLayout hintLayout;
	private LinearLayout payPwdLayout;
	private SharedPreferences prefs;
	boolean hasPayPwd;
	String payPwdRegex = "[0-9]{6}";
	private String tradePass = null;
	private String newPwd;
	/**
	 * Filled in onCreate and mConfirm; oldPassword stays empty when no payment password exists
	 * yet.
	 */
	Map<String, String> params = new HashMap<String, String>();
	String pendingMessage;
	private String dialogMessage;

	Handler handler = new SetpaypasswordHandler(SetpaypasswordActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		this.setContentView(R.layout.activity_paypwd);

		this.hintLayout = (LinearLayout) findViewById(R.id.ll_hint);

		this.hintLayout
				.setOnTouchListener(new SetpaypasswordTouchListener(
						SetpaypasswordActivity.this));

		this.prefs = this.getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);

		// 判断是否设置支付密码,返回给mem_msg值，String
		String memJson = this.prefs.getString(Constants.msgValueKey, "");
		// 解析Gson,获得mem_msg里的值，member_msg
		Gson gson = new Gson();
		LoginBean m = gson.fromJson(memJson, LoginBean.class);
		// Trimmed so that a value of only whitespace counts as empty, meaning no payment password
		// is set.
		this.tradePass = m.getMemberMsg().getTradePass().trim();

		String memberId = this.prefs.getString(Constants.memberIdKey, "");

		String token = SignUtils.signRequest(memberId);
		this.params.put("memberId", memberId);
		this.params.put("token", token);
		this.params.put("oldPassword", "");

		this.payPwdLayout = (LinearLayout) findViewById(R.id.ll_payPWD);
		if (this.tradePass.isEmpty()) {
			this.payPwdLayout.setVisibility(View.GONE);
		} else {
			this.payPwdLayout.setVisibility(View.VISIBLE);
		}

		this.backButton = (ImageButton) findViewById(R.id.ib_payPWD_back);
		this.backButton.setOnClickListener(new SetpaypasswordFinishListener(
				SetpaypasswordActivity.this));

		this.oldPwdEdit = (EditText) findViewById(R.id.old_payPWD);
		this.newPwdEdit = (EditText) findViewById(R.id.new_payPWD1);
		this.confirmPwdEdit = (EditText) findViewById(R.id.new_payPWD2);
		this.confirmButton = (Button) findViewById(R.id.c_confirm);

	}

	public void mConfirm(View view) {
		// Check order: old password (only when one exists), new, confirm, then equality. The old
		// password goes into params as soon as it passes, even if a later check fails.
		if (!this.tradePass.isEmpty()) {
			String oldPayPWD = this.oldPwdEdit.getText().toString().trim();
			// payPwdRegex needs exactly six digits: 123456 passes, while 12345 and 12a456 fail. An
			// empty string also fails the regex.
			if (oldPayPWD.isEmpty() || !oldPayPWD.matches(this.payPwdRegex)) {
				LoginHelper.showToast(SetpaypasswordActivity.this, "支付密码必须为6位数字");
				return;
			}
			this.params.put("oldPassword", oldPayPWD);
		}
		this.newPwd = this.newPwdEdit.getText().toString().trim();
		if (this.newPwd.isEmpty() || !this.newPwd.matches(this.payPwdRegex)) {
			LoginHelper.showToast(SetpaypasswordActivity.this, "支付密码必须为6位数字");
			return;
		}
		String confirmPayPWD = this.confirmPwdEdit.getText().toString().trim();
		if (confirmPayPWD.isEmpty()
				|| !confirmPayPWD.matches(this.payPwdRegex)) {
			LoginHelper.showToast(SetpaypasswordActivity.this, "支付密码必须为6位数字");
			return;
		}
		if (!this.newPwd.equals(confirmPayPWD)) {
			LoginHelper.showToast(SetpaypasswordActivity.this, "两次密码不一致");
			return;
		}
		this.params.put("newPassword", this.newPwd);
		// newPassword is put only after every check passes, and the submission runs on a new
		// thread.
		new SetpaypasswordSubmitThread(SetpaypasswordActivity.this).start();
	}

	// 提示已经设置完成或者修改完成
	final void showResultDialog() {
		// With no earlier password a fixed success text is shown; otherwise pendingMessage is
		// used, so it must be set before this call.
		if (this.tradePass.isEmpty()) {
			this.dialogMessage = "支付密码设置成功";
		} else {
			this.dialogMessage = this.pendingMessage;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SetpaypasswordActivity.this);
		builder.setTitle("提示");
		builder.setMessage(this.dialogMessage);
		// Not cancelable, so the back key does not close the dialog and the confirm button's
		// listener handles it.
		builder.setCancelable(false);
		builder.setPositiveButton("确认",
				new SetpaypasswordDialogOkListener(SetpaypasswordActivity.this));
		builder.setOnCancelListener(new SetpaypasswordCancelListener(
				SetpaypasswordActivity.this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		// Drops pending messages with what == 1, so none are delivered after the activity is
		// destroyed.
		this.handler.removeMessages(1);
		super.onDestroy();
	}
}
