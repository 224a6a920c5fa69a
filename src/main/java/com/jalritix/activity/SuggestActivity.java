/*
 * Collects a complaint or suggestion. onCreate appends a red, clickable span to the info text,
 * fills the type spinner from the suggest_type array and stores memberId in params. sendMsg hides
 * the keyboard, requires non-empty content and a contact that matches either the phone pattern or
 * the email pattern. It joins memberId, content, contact and suggestType with commas, encrypts the
 * result and starts SuggestSubmitThread with this activity. params is a ConcurrentHashMap, which
 * accepts no null keys or values.
 */
package com.jalritix.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/*
 * 投诉建议页面
 */
public class SuggestActivity extends BaseActivity {
	EditText msgEdit;
	EditText addressEdit;
	private Spinner typeSpinner;
	private LinearLayout hintLayout;
	/**
	 * Starts at 3 and is sent as the last field of the payload.
	 */
	int suggestType = 3;
	Map<String, String> params = new ConcurrentHashMap<String, String>();
	private String memberId;
	private SharedPreferences prefs;
	private String content;
	private String contact;
	boolean sending;
	// 手机和邮箱的正则表达式
	String phoneRegex = "[1][358]\\d{9}";
	String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	String sendResult;
	Handler handler = new SuggestHandler(SuggestActivity.this);
	private TextView infoText;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// On API 19 and above the translucent status and navigation flags are cleared, so the
		// layout does not draw under the system bars.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		this.setContentView(R.layout.activity_suggest);

		this.prefs = this.getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);
		// 返回上一页
		this.backButton = (ImageButton) findViewById(R.id.ib_suggest_back);
		this.backButton.setOnClickListener(new SuggestFinishListener(
				SuggestActivity.this));

		this.infoText = (TextView) findViewById(R.id.tv_info);
		String applyText = "5550123";
		SpannableStringBuilder span = new SpannableStringBuilder(applyText);
		span.setSpan(new ForegroundColorSpan(
				Color.parseColor("#fb495e")), 0,
				applyText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The color span and the click span cover the same range, 0 to length, so the whole
		// appended text is red and tappable. LinkMovementMethod is what lets the CallClickSpan
		// receive taps.
		span.setSpan(new CallClickSpan(SuggestActivity.this),
				0, applyText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.infoText.append(span);
		this.infoText.setMovementMethod(new LinkMovementMethod());
		// 打开网页和拨打电话
		this.infoText.setAutoLinkMask(Linkify.ALL);

		// 提问内容
		this.msgEdit = (EditText) findViewById(R.id.et_msg);
		// 联系方式
		this.addressEdit = (EditText) findViewById(R.id.et_address);
		// 建议类型
		this.typeSpinner = (Spinner) findViewById(R.id.sp);
		this.hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		this.hintLayout.setOnClickListener(new SuggestHideKeyboardListener(
				SuggestActivity.this));
		// 设置选项
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				SuggestActivity.this, R.layout.textview_spinner);
		// Each entry of suggest_type is added in array order, so spinner positions follow the
		// array.
		String[] types = getResources().getStringArray(
				R.array.suggest_type);
		for (String type : types) {
			adapter.add(type);
		}
		// 向spinner中加载选项
		this.typeSpinner.setAdapter(adapter);
		// 弹出控件距离顶部的距离
		this.typeSpinner.setDropDownVerticalOffset(170);
		// 不设置offset的话默认会在spinner的正下方
		this.typeSpinner.setPrompt("请选择建议类型");
		this.typeSpinner
				.setOnItemSelectedListener(new SuggestSpinnerListener(
						SuggestActivity.this));

		// An empty string is stored when no member id is saved.
		this.memberId = this.prefs.getString(Constants.memberIdKey, "");
		// 存入用户id
		this.params.put("memberId", this.memberId);
	}

	// 提交建议
	public void sendMsg(View view) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus()
				.getWindowToken(), 0);
		this.content = this.msgEdit.getText().toString().trim();
		this.contact = this.addressEdit.getText().toString().trim();
		// An empty message stops here with a toast, before the contact is checked.
		if (this.content == null || this.content.equals("")) {
			LoginHelper.showToast(SuggestActivity.this,
					"请输入您宝贵的意见！");
		} else {
			boolean phone = false;
			boolean email = false;
			// 匹配手机号
			phone = !this.contact.matches(this.phoneRegex);
			// 匹配邮箱
			email = !this.contact.matches(this.emailRegex);
			// phone and email hold mismatch flags, so the contact is rejected only when it fails
			// both patterns. An email address fails phoneRegex but passes emailRegex and is
			// accepted, while an empty contact fails both.
			if ((phone & email)) {
				LoginHelper.showToast(SuggestActivity.this,
						"请输入正确的联系方式");
			} else {
				// Example payload: memberId,content,contact,3. Commas inside the content are not
				// escaped, so they add extra fields.
				String sendData = this.memberId + "," + this.content
						+ "," + this.contact + ","
						+ this.suggestType;
				Logger.verbose("sendData==suggest==" + sendData);
				// 加密发送数据
				try {
					// If encrypt throws, the plaintext payload stays in sendData and is submitted
					// as it is.
					sendData = DesCipher.encrypt(sendData);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 把接口名和参数传递
				this.params.put("sendData", sendData);
				// 启动线程提交投诉建议信息
				new SuggestSubmitThread(SuggestActivity.this).start();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
