/*
 * Shows a two-tab recharge screen. onCreate registers the activity with the shared
 * ActivityCollector and wires the back and help buttons. It then fills the fragments list with a
 * RechargeFragment and a RechargeFragment2 and puts the first one into the fl_frame container.
 * Each tab label gets a click listener built with this activity, and onDestroy removes the
 * activity from the collector again. The hardware back key shows a give-up dialog instead of
 * closing the screen.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.RechargeFragment;
import com.jalritix.fragment.RechargeFragment2;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 充值页面   界面
 */
public class RechargeActivity2 extends BaseFragmentActivity {

	BaseFragment etcFragment = new RechargeFragment();
	BaseFragment zzFragment = new RechargeFragment2();
	/**
	 * Order matters: index 0 is etcFragment and index 1 is zzFragment, and onCreate shows index 0
	 * first.
	 */
	List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private ImageButton billBackButton;
	private ImageButton helpButton;
	TextView incrementTab;
	TextView etcTab;
	private FrameLayout contentFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_recharge2);

		this.billBackButton = (ImageButton) findViewById(R.id.imb_bill_back);
		this.billBackButton.setOnClickListener(new ShowInfoOnClick(this));

		this.helpButton = (ImageButton) findViewById(R.id.iv_help);
		this.helpButton.setOnClickListener(new OpenPayActivityOnClick(
				RechargeActivity2.this));

		fragments.add(etcFragment);
		fragments.add(zzFragment);

		this.incrementTab = (TextView) findViewById(R.id.imb_zz);
		this.etcTab = (TextView) findViewById(R.id.imb_etc);

		// 设置默认界面选中
		this.incrementTab
				.setBackgroundResource(R.mipmap.bg_increment_pressed2);
		// Both tabs start with their pressed background. replace clears anything already in
		// fl_frame before showing the first fragment.
		this.etcTab.setBackgroundResource(R.mipmap.bg_etc_pressed);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_frame,
						fragments.get(0)).commit();

		this.incrementTab.setOnClickListener(new ShowFirstTabOnClick(RechargeActivity2.this));
		this.etcTab.setOnClickListener(new ShowSecondTabOnClick(RechargeActivity2.this));
		this.contentFrame = (FrameLayout) findViewById(R.id.fl_frame);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the activity is not finished here; every other
		// key falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			LoginHelper.showGiveUpDialog(RechargeActivity2.this);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
