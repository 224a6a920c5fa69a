/*
 * Shows a two-tab bill screen where trade and recharge fragments take turns in fl_content.
 * onCreate shows the trade fragment first. Tapping a tab's layout moves the triangle marker,
 * records the fragment in currentFragment and swaps it in. A popup grid from CarCodePopup is
 * filled by CarPlateAdapter from strings that DateUtils.recentMonths() returns. The calendar
 * button's clicks go to CarePayClickListener.
 */
package com.jalritix.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.adapter.CarNumAdapter;
import com.jalritix.adapter.DateAdapter;
import com.jalritix.fragment.EtcRechargeFragment;
import com.jalritix.fragment.HighwayBillFragment;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class GaoSuActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ImageButton backButton;
	ImageButton rightButton;
	private LinearLayout layoutTrade, layoutRecharge;
	private TextView tvTrade, tvRecharge;
	private ImageView arrowRecharge, arrowTrade;
	private ImageButton calendarButton;
	Dialog dialog;
	private CarCodePopup carPopup;
	private GridView carGrid;
	
	GridView gridUnused;
	GridView gridUnused2;
	
	private Drawable triangle;
	DateAdapter tradeFragment;
	CarNumAdapter rechargeFragment;
	
	/**
	 * Filled in onCreate from DateUtils.recentMonths(), in the order that call returns.
	 */
	List<String> plates = new ArrayList<String>();
	
	EtcRechargeFragment rechargeView = new EtcRechargeFragment();
	HighwayBillFragment tradeView = new HighwayBillFragment();
	/**
	 * Starts as tradeView to match the fragment shown in onCreate, and is set before each replace
	 * in onClick.
	 */
	Fragment currentFragment = tradeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaosu);
		backButton = (ImageButton) findViewById(R.id.imb_bill_back);
		tvTrade = (TextView) findViewById(R.id.tv_jiaoyi);
		tvRecharge = (TextView) findViewById(R.id.tv_chongzhi);
		calendarButton = (ImageButton) findViewById(R.id.bt_rili);
		arrowTrade = (ImageView) findViewById(R.id.iv_sanjiao1);
		arrowRecharge = (ImageView) findViewById(R.id.iv_sanjiao2);
		layoutRecharge = (LinearLayout) findViewById(R.id.ll_chongzhi);
		layoutTrade = (LinearLayout) findViewById(R.id.ll_jiaoyi);
		layoutTrade.setOnClickListener(this);
		layoutRecharge.setOnClickListener(this);

		// 装载弹出列表显示的文本
		for (String str : DateUtils.recentMonths()) {
			plates.add(str);
		}

		carPopup = new CarCodePopup(this, R.layout.pop_list);
		carGrid = (GridView) findViewById(R.id.gv_carcode);
		carGrid = carPopup.getGridView();
		// The adapter goes on the popup's grid, the one CarCodePopup returns.
		carGrid.setAdapter(new CarPlateAdapter());
		
		calendarButton.setOnClickListener(new CarePayClickListener(this));

		triangle = getResources().getDrawable(R.drawable.sanjiao);
		
		backButton.setOnClickListener(this);
		
			// 默认显示交易帖
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tradeView).commit();
	}

	// 装在车牌的list
	public class CarPlateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Count is read live from plates, so entries added after setAdapter show up only after
			// the adapter is notified.
			return plates.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the string, so callers that need the text
			// must read plates directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is inflated only when null, but its text is always rewritten, so a
			// reused row never shows an older entry.
			if (convertView == null) {
				convertView = View.inflate(GaoSuActivity.this,
						R.layout.grid_carcode_item2, null);
			}

			String plate = plates.get(position);

			TextView tv = (TextView) convertView.findViewById(R.id.tv_caicode_item);
			// An empty entry is shown with a placeholder label instead of blank text.
			if ("".equals(plate)) {
				tv.setText("无车牌号");
			} else {
				tv.setText(plate);
			}

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back button and the two tab layouts register this listener in onCreate; any
		// other id falls through to default.
		switch (v.getId()) {
		case R.id.imb_bill_back:
			finish();
			break;
		case R.id.ll_jiaoyi:
			// INVISIBLE keeps the hidden arrow's space, so the tab row does not shift when the
			// marker moves.
			arrowTrade.setVisibility(View.VISIBLE);
			arrowRecharge.setVisibility(View.INVISIBLE);
			currentFragment = tradeView;
			
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, tradeView).commit();
			break;
		case R.id.ll_chongzhi:
			arrowRecharge.setVisibility(View.VISIBLE);
			arrowTrade.setVisibility(View.INVISIBLE);
			
			currentFragment = rechargeView;
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, rechargeView).commit();
			break;
		default:
			break;
		}
	}

}
