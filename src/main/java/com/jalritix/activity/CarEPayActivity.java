/*
 * Hosts a two-tab screen whose content area R.id.fl_content swaps between two fragment instances
 * kept as fields. onCreate looks up the views and fills carCodes from DateUtils.recentMonths(). It
 * then puts a CarCodeAdapter on the grid taken from a CarCodePopup, hooks the calendar button to
 * CarEPayDialogListener and shows transactionFragment first. onClick handles the back button and
 * the two tab layouts, moving the arrow marker and setting currentTab to match the fragment it
 * shows.
 */
package com.jalritix.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.adapter.CarNumAdapter;
import com.jalritix.adapter.DateAdapter;
import com.jalritix.fragment.CarEPayFragment;
import com.jalritix.fragment.CarEPayTransactionFragment;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值交易
 */
public class CarEPayActivity extends BaseFragmentActivity implements View.OnClickListener {

	private LinearLayout rechargeLayout, transactionLayout;
	private ImageButton calendarImageButton;
	private TextView transactionTab, rechargeTab;
	private ImageView transactionArrow, rechargeArrow;
	private Drawable arrowDrawable;
	private GridView carCodeGrid;
	private ImageButton backButton;
	private CarCodePopup carCodePopup;
	
    LinearLayout bottomLayout;
    Dialog loadingDialog;
	GridView leftGrid, rightGrid;
	ImageButton calendarButton;
	/**
	 * Backing list for CarCodeAdapter, filled once in onCreate before the adapter is attached; the
	 * adapter reads it on every getCount and getView.
	 */
	List<String> carCodes = new ArrayList<String>();
	CarNumAdapter listHelper;
	DateAdapter gridHelper;
	/**
	 * 1 while the ll_jiaoyi tab's fragment is shown, 2 for ll_chongzhi; it starts at 1 because
	 * onCreate shows transactionFragment first.
	 */
	int currentTab = 1; // 标记当前Tab
	// 切换内容区域的Fragment
	CarEPayFragment transactionFragment = new CarEPayFragment();
	/**
	 * Both fragments are created once with the activity and reused, so each tab click's replace
	 * reattaches the same instance rather than building a new one.
	 */
	CarEPayTransactionFragment rechargeFragment = new CarEPayTransactionFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carepay);

		// 控件ID
		backButton = (ImageButton) findViewById(R.id.imb_bill_back);
		transactionTab = (TextView) findViewById(R.id.tv_jiaoyi);
		rechargeTab = (TextView) findViewById(R.id.tv_chongzhi);
		calendarImageButton = (ImageButton) findViewById(R.id.bt_rili);
		transactionArrow = (ImageView) findViewById(R.id.iv_sanjiao1);
		rechargeArrow = (ImageView) findViewById(R.id.iv_sanjiao2);
		rechargeLayout = (LinearLayout) findViewById(R.id.ll_chongzhi);
		transactionLayout = (LinearLayout) findViewById(R.id.ll_jiaoyi);
		
		// 绑定
		rechargeLayout.setOnClickListener(this);
		transactionLayout.setOnClickListener(this);

		// Each returned string is copied into carCodes in array order, which becomes the grid's
		// row order.
		String[] cars = DateUtils.recentMonths();
		for (String value : cars) {
			carCodes.add(value);
		}
		
		carCodePopup = new CarCodePopup(this,R.layout.pop_list);
		carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
		// This assignment replaces the reference looked up in the layout just above, so the
		// adapter ends up on the popup's grid.
		carCodeGrid = carCodePopup.getGridView();
		carCodeGrid.setAdapter(new CarCodeAdapter());
		
		// 设置日历点击监听 
		calendarImageButton.setOnClickListener(new CarEPayDialogListener(this));
		arrowDrawable = getResources().getDrawable(R.drawable.sanjiao);
		backButton.setOnClickListener(this);
		// 设置切换内容区域初始Fragment 
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, transactionFragment).commit();
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the two tab layouts register this listener in onCreate; any
		// other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.imb_bill_back:
			finish();
			break;
		case R.id.ll_jiaoyi:
			transactionArrow.setVisibility(View.VISIBLE);
			rechargeArrow.setVisibility(View.INVISIBLE);

			currentTab = 1;
			// 显示当前Tab的内容区域
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, transactionFragment).commit();
			break;
		case R.id.ll_chongzhi:
			currentTab = 2;
			rechargeArrow.setVisibility(View.VISIBLE);
			transactionArrow.setVisibility(View.INVISIBLE);

			// 显示当前Tab的内容区域
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, rechargeFragment).commit();
			break;
		default:
			break;
		}
	}

	/** 车牌号适配器 */
	public class CarCodeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return carCodes.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the string; callers wanting the text must read
			// carCodes.get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 加载缓存view
			if (null == convertView) {
				convertView = View.inflate(CarEPayActivity.this, R.layout.grid_carcode_item2, null);
			}
			// The text is set on every call, for a reused or a new view, so a recycled row never
			// keeps the previous item's text.
			String vehicle = carCodes.get(position);

				TextView vehicleTextView = (TextView) convertView.findViewById(R.id.tv_caicode_item);
				// An empty entry shows the placeholder 无车牌号 instead of a blank cell; any other
				// value, whitespace included, is shown as is.
				if ("".equals(vehicle)) {
					vehicleTextView.setText("无车牌号");
				} else {
					vehicleTextView.setText(vehicle);
				}
			return convertView;
		}
	}

}
