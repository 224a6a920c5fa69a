/*
 * Screen for entering a bank card number. The input gets a formatter from LoginHelper, and the
 * next button's listener is built with this activity so it can check the number.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.LoginHelper;

public class AddAccountActivity extends BaseActivity {
	private Button nextButton;
	private ImageButton backButton;
	/**
	 * Package-private, unlike the buttons, so classes in this package can reach the typed number
	 * through the activity they hold, such as the listeners built in onCreate.
	 */
	EditText bankNumberInput;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_account);
		backButton = (ImageButton) this.findViewById(R.id.imb_set_back);
		backButton.setOnClickListener(new AddAccountFinishListener(this));
		bankNumberInput = (EditText) this.findViewById(R.id.et_bank_num);
		LoginHelper.addCardNumberFormatter(bankNumberInput);
		nextButton = (Button) this.findViewById(R.id.btn_next);
		nextButton.setOnClickListener(new BankNumberCheckClickListener(this));
	}
	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate before the base class tears down.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
