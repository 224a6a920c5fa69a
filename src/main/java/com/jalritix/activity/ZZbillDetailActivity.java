/*
 * Shows one bill passed in the launching intent's "bill" extra: amount, car code, park name,
 * duration, and entry and exit times, plus a coloured clickable phone number handled by
 * CallClickSpan. onCreate binds the views and builds the phone link, then showBill fills the rest
 * from the extra.
 */
package com.jalritix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.bean.ZZbillBean;
import com.jalritix.util.ActivityCollector;

public class ZZbillDetailActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView moneyView, labelView, typeView, plateView, addressView, totalTimeView, inTimeView, outTimeView, callView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_detail);
		backButton = (ImageButton) findViewById(R.id.imb_detail_back);
		moneyView = (TextView) findViewById(R.id.tv_money);
		labelView = (TextView) findViewById(R.id.tv_label);
		typeView = (TextView) findViewById(R.id.tv_bill_type);
		plateView = (TextView) findViewById(R.id.tv_number);
		addressView = (TextView) findViewById(R.id.tv_address);
		totalTimeView = (TextView) findViewById(R.id.tv_total_time);
		inTimeView = (TextView) findViewById(R.id.tv_in_time);
		outTimeView = (TextView) findViewById(R.id.tv_out_time);
		callView = (TextView) findViewById(R.id.tv_call);
		String tel = "5550123";
		SpannableStringBuilder ssb = new SpannableStringBuilder(tel);
		// Both spans cover the whole number, from 0 to tel.length(), and SPAN_EXCLUSIVE_EXCLUSIVE
		// keeps text inserted at either edge out of them.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#fb495e")), 0, tel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//用自定义类为spannableString添加ClickableSpan
		ssb.setSpan(new CallClickSpan(ZZbillDetailActivity.this), 0, tel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//将Span好的SpannableString设置到TextView里
		callView.append(ssb);
		//将TextView设置成onTouch
		callView.setMovementMethod(new LinkMovementMethod());
		//开启TextView超链接模式
		callView.setAutoLinkMask(Linkify.ALL);
		showBill();

	}

	private void showBill() {
		// The extra must be a ZZbillBean.ParkMsgEntity. Another type throws
		// ClassCastException, and a missing extra leaves null.
		ZZbillBean.ParkMsgEntity billDetail = (ZZbillBean.ParkMsgEntity) this.getIntent().getSerializableExtra("bill");
		backButton.setOnClickListener(new BillDetailBackListener(ZZbillDetailActivity.this));
		String fee = billDetail.getTradeValue();
		// tradeValue is in hundredths: "1250" becomes 1250.0f / 100 = 12.5 and shows as 12.5,
		// while "100" shows as 1.0; a null or non-numeric value throws here.
		float m = Float.parseFloat(fee);
		String money = m / 100 + "";
		moneyView.setText(money);
		labelView.setText(billDetail.getCarCode());
		// Only cost type "1" gets a label; any other value leaves the layout's default text in
		// typeView.
		if ("1".equals(billDetail.getCostType())) {
			typeView.setText("停车消费");
		}
		addressView.setText(billDetail.getParkName());
		totalTimeView.setText(billDetail.getCostTime());
		inTimeView.setText("进场  " + billDetail.getEntryTime());
		outTimeView.setText("出场  " + billDetail.getOutTime());

	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}


}
