/*
 * Binds a toll card to the user from a phone number, an ID or organisation code, a name and an SMS
 * code. The get-code button starts a countdown and then posts an encrypted "phone,4,time" string
 * to the SMS endpoint, but only if the number matches phoneRegex; otherwise the countdown is
 * reset. band only asks HttpUtils for a token. postBindRequest and saveBindResult are
 * package-visible, so the listener and handler objects built with this activity can reach them.
 * saveBindResult stores the card list in the shape BillActivity later parses.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.bean.LoginBean;
import com.jalritix.util.CountdownButton;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.Constants;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BindETCActivity extends BaseActivity implements View.OnClickListener {
	SharedPreferences prefs;
	EditText phoneField;
	EditText idCardField;
	EditText nameField;
	private Button getCodeButton;
	EditText codeField;
	private ImageButton clearButton;
	private ImageButton backButton;
	private TextView switchView;
	private TextView titleView;
	private ImageView topImage;
	private CountdownButton countDown;
	private LinearLayout hintLayout;
	String phoneValue;
	/**
	 * A 1, then one of 3, 5, 7 or 8, then nine digits, for 11 digits in all; String.matches needs
	 * the whole trimmed text to fit.
	 */
	String phoneRegex = "[1][3578]\\d{9}";
	/**
	 * 1 is the personal form and 2 the enterprise form; tv_qiehuan flips it and relabels the
	 * title, the hint of the ID field and the top image.
	 */
	int bindMode = 1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_bindetc);
		
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);

		phoneField = (EditText) findViewById(R.id.et_phonenumber);
		idCardField = (EditText) findViewById(R.id.et_SFZ);
		nameField = (EditText) findViewById(R.id.et_name);
		getCodeButton = (Button) findViewById(R.id.bt_getyanzheng);
		codeField = (EditText) findViewById(R.id.et_yanzheng);
		clearButton = (ImageButton)findViewById(R.id.ib_qingchu);
		backButton = (ImageButton)findViewById(R.id.imb_bill_back);
		switchView = (TextView)findViewById(R.id.tv_qiehuan);
		titleView = (TextView)findViewById(R.id.tv_title);
		topImage = (ImageView)findViewById(R.id.iv_top);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);

		switchView.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		hintLayout.setOnClickListener(this);

	}

	
	/**
	 * 绑定按钮的点击回调方法
	 * 
	 * @param view
	 */
	public void band(View view) {
		// The token arrives asynchronously through BindValidateCallbackListener, which is given
		// this activity.
		HttpUtils.requestToken(this, new BindValidateCallbackListener(this));
	}

	final void postBindRequest(String token, String sendData) {
		// Sends the token and the payload as two form fields; the reply goes to
		// BindEtcResultHandler.
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("sendData", sendData);

		HttpUtil.request("http://app1.tollservice.example:8090/etcapp/api/member/bindEtcClient", params,
				new BindEtcResultHandler(this, this));
	}

	final void saveBindResult(String result) {
		SharedPreferences prefs = getSharedPreferences(Constants.configName,
				MODE_PRIVATE);
		LoginBean bean = new Gson().fromJson(result, LoginBean.class);

		try {
			// getString throws when memberMsg or cardMsg is missing, so in that case the catch
			// skips all three writes and even isETCUser stays unset.
			JSONObject json = new JSONObject(result);
			String memberMsgJson = json.getString("memberMsg");
			String cardMsgJson = json.getString("cardMsg");

			// Wraps the raw array as the cardMsg field, so Gson in BillActivity can read it as a
			// CardMsgBean.
			cardMsgJson = "{cardMsg:" + cardMsgJson + "}";

			// Each write is committed on its own; by this point both strings have already parsed,
			// so all three are written together.
			prefs.edit().putBoolean("isETCUser", true).commit();
			prefs.edit().putString(Constants.memberMsgKey, memberMsgJson)
					.commit();
			prefs.edit().putString(Constants.cardInfoKey, cardMsgJson)
					.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_hint:
			Logger2.logWithTag("我的隐藏键盘被点击了");
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.imb_bill_back:
			finish();
			break;
		case R.id.ib_qingchu:
			// Clears only the ID or code field; the phone, name and code fields keep their text.
			idCardField.setText("");
			break;
		case R.id.bt_getyanzheng:// 获取短信验证码
			// The countdown starts before the phone number is checked, and requestSmsCode resets
			// it when the number is rejected. A new CountdownButton is created on every tap.
			countDown = new CountdownButton(getCodeButton, "获取中...", 180, 1);
			countDown.setListener(new BindEtcDismissListener(this));
			countDown.startCountdown();
			requestSmsCode();
			break;
		case R.id.tv_qiehuan:// 切换用户
			// Switches between the two modes; any other bindMode value would leave the screen
			// unchanged.
			if (bindMode == 1) {
				bindMode = 2;
				switchView.setText("切换到个人用户 >");
				titleView.setText("企业绑定ETC卡");
				idCardField.setHint("请输入组织机构代码");
				topImage.setImageResource(R.mipmap.bin_qiye);
		   } else if (bindMode == 2) {
				bindMode = 1;
				switchView.setText("切换到企业用户 >");
				titleView.setText("个人绑定ETC卡");
				idCardField.setHint("请输入身份证号");
				topImage.setImageResource(R.mipmap.bin_user);
			}
			break;
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void requestSmsCode() {
		String phone = phoneField.getText().toString().trim();
		if (!phone.matches(phoneRegex)) {
			LoginHelper.showToast(this, "手机格式不正确");
			countDown.reset();
		} else {
			// The plain payload is the phone number, a fixed 4 and the current date-time, joined
			// by commas.
			String base = phone + "," + "4" + "," + DateUtils.currentDateTime();
			Logger.verbose("sendData=bind=" + base);
			String sendData = base;
			try {
				// If encryption throws, the trace is printed and sendData keeps the plain string,
				// which is still posted.
				sendData = DesCipher.encrypt(sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.put("sendData", sendData);
			HttpUtil.request("http://app1.tollservice.example:8090/etcapp/api/sendSmsCode", params,
					new SendCodeResponseHandler(this, this));
		}
	}
}
