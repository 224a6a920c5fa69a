/*
 * Shows the security settings screen: a back button plus buttons for binding a phone and setting
 * the payment password. Each button gets a listener class built with this activity, and that class
 * performs the action. onCreate adds the activity to the shared ActivityCollector and onDestroy
 * removes it, so the collector follows the activity's lifetime.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.jalritix.util.ActivityCollector;

/**
 * 安全设置页面
 */
public class SafetyActivity extends BaseActivity {
	private ImageButton backButton;
	private Button boundPhoneButton;
	private Button setPayPasswordButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_safety);

		this.backButton = (ImageButton) findViewById(R.id.ib_safe_back);
		this.backButton.setOnClickListener(new SafetyFinishListener(
				SafetyActivity.this));
		this.boundPhoneButton = (Button) findViewById(R.id.bt_bound_phone);
		this.boundPhoneButton.setOnClickListener(new SafetyBoundPhoneListener(
				SafetyActivity.this));
		this.setPayPasswordButton = (Button) findViewById(R.id.bt_set_paypassword);
		this.setPayPasswordButton
				.setOnClickListener(new SafetySetPayPasswordListener(
						SafetyActivity.this));
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
