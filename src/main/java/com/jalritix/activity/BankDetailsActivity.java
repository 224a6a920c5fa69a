/*
 * Shows a bank payment screen. onCreate looks up text views for the amount, bank name, card number
 * and phone, a money input, and two buttons. The get-code button and the charge button each get a
 * listener built with this activity. The activity is kept in ActivityCollector from creation until
 * destruction.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.CountdownButton;

import java.util.HashMap;
import java.util.Map;

public class BankDetailsActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView payMoneyView;
	private TextView bankNameView;
	private TextView bankNumberView;
	private TextView bankPhoneView;
	private EditText moneyInput;
	/**
	 * Package-private, so listener classes in this package can reach these buttons and the
	 * CountdownButton field through the activity they receive.
	 */
	Button getCodeButton;
	Button chargeCardButton;
	CountdownButton bankInfo;
	private Map<String, String> bankParams = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate, which in BaseActivity restores the static Constants
		// values from any saved bundle.
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank);
		backButton = (ImageButton) this.findViewById(R.id.imb_set_back);
		backButton.setOnClickListener(new BankBackClickListener(this));
		payMoneyView = (TextView) this.findViewById(R.id.tv_bank_paymoney);
		bankNameView = (TextView) this.findViewById(R.id.tv_bank_name);
		bankNumberView = (TextView) this.findViewById(R.id.tv_bank_number);
		bankPhoneView = (TextView) this.findViewById(R.id.tv_bank_phone);
		moneyInput = (EditText) this.findViewById(R.id.et_bank_money);
		getCodeButton = (Button) this.findViewById(R.id.bt_getcode);
		chargeCardButton = (Button) this.findViewById(R.id.bt_chong_card);
		getCodeButton.setOnClickListener(new BankDetailsFetchListener(this));
		chargeCardButton.setOnClickListener(new BankDetailsClickListener(this));

	}
	
	private void chongToETC(View v){
	}
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
