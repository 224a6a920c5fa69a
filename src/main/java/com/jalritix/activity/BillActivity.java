/*
 * Shows a bill screen whose body is a fragment in fl_frame and whose plate filter is a grid inside
 * a CarCodePopup. onCreate reads the saved card JSON into two parallel lists, plates and card ids,
 * with an all-plates entry at index 0, and then shows the first of two month fragments. Picking a
 * plate stores the matching card id under myCarIdZzBillKey and swaps in a fresh fragment chosen by
 * Constants.billPage. onDestroy clears that id and writes 5 to both pager keys.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.bean.CardMsgBean;
import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.EtcMonthFragment;
import com.jalritix.fragment.EtcMonthFragment2;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.records.BillFragment;
import com.jalritix.records.BillFragment2;
import com.jalritix.records.BillPage;
import com.jalritix.records.BillTab;
import com.jalritix.records.MonthBillFragment;
import com.jalritix.records.MonthBillFragmentV2;
import com.jalritix.records.ParkEtcBillTab;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton;
	TextView zzView;
	TextView etcView;
	private TextView popView;
	private FrameLayout frameLayout;
	CarCodePopup carCodePopup;
	private GridView carCodeGrid;// 车牌弹出框
	private CarCodeAdapter carCodeAdapter;// 车牌适配器
	SharedPreferences prefs;
	private String cardJson;
	/**
	 * Shown first by onCreate through pages.get(0); onItemClick builds new fragment instances
	 * instead of reusing these two.
	 */
	BaseFragment listPage = new EtcMonthFragment();
	BaseFragment detailPage = new EtcMonthFragment2();
	List<BaseFragment> pages = new ArrayList<>();
	/**
	 * Index into both carLicenses and cardIds; 0 is the all-plates entry, and the adapter draws
	 * this position in blue.
	 */
	private int selectedIndex = 0;
	/**
	 * Kept index-aligned with cardIds by loadCardInfo, so one grid position selects both a plate
	 * to show and a card id to store.
	 */
	private List<String> carLicenses = new ArrayList<String>();
	private List<String> cardIds = new ArrayList<String>();
	/**
	 * Filled in onCreate with the six BillTab objects in the order declared below; each was built
	 * with this activity.
	 */
	List<BillTab> operations = new ArrayList<>();
	BillTab cardQueryOp = new BillFragment(this);
	BillTab rechargeOp = new BillPage(this);
	BillTab arrearsOp = new BillFragment2(this);
	BillTab payOp = new MonthBillFragment(this);
	BillTab refundOp = new MonthBillFragmentV2(this);
	BillTab reportOp = new ParkEtcBillTab(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers with ActivityCollector before super.onCreate; onDestroy removes the same
		// instance.
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the framework rejects feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去title栏
		setContentView(R.layout.activity_bill);

		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);

		operations.add(cardQueryOp);
		operations.add(rechargeOp);
		operations.add(arrearsOp);
		operations.add(payOp);
		operations.add(refundOp);
		operations.add(reportOp);

		backButton = (ImageButton) findViewById(R.id.imb_bill_back);
		backButton.setOnClickListener(new BillFinishListener(this));

		zzView = (TextView) findViewById(R.id.imb_zz);
		zzView.setOnClickListener(new BillTabListener(this));

		etcView = (TextView) findViewById(R.id.imb_etc);
		etcView.setOnClickListener(new BillIncrementTabListener(this));

		// popview
		carCodePopup = new CarCodePopup(this, R.layout.pop_list);
		popView = (TextView) findViewById(R.id.tv_pop);
		popView.setOnClickListener(new BillPopupToggleListener(this));

		// 得到carCodeGrid,设置监听事件
		carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
		// The grid that is used is the popup's own GridView, which replaces the result of the
		// lookup in the layout.
		carCodeGrid = carCodePopup.getGridView();
		carCodeAdapter = new CarCodeAdapter();
		carCodeGrid.setAdapter(carCodeAdapter);
		carCodeGrid.setOnItemClickListener(this);
		// Runs once per onCreate; each call adds another all-plates entry, so calling it again
		// would duplicate rows.
		loadCardInfo();

		frameLayout = (FrameLayout) findViewById(R.id.fl_frame);
		pages.add(listPage);
		pages.add(detailPage);
		// Index 0 is listPage, the EtcMonthFragment built at field init.
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, pages.get(0)).commit();
	}

	/**
	 * Builds the grid data from the card JSON under cardInfoKey, which BindETCActivity stores
	 * wrapped as a cardMsg object. When nothing parses to a bean, the lists keep only the index-0
	 * entry.
	 */
	private void loadCardInfo() {
		carLicenses.add(0, "全部车牌");
		// An empty id at index 0 means that choosing the all-plates entry stores an empty string
		// as the card id.
		cardIds.add(0, "");
		cardJson = prefs.getString(Constants.cardInfoKey, "");
		CardMsgBean cardMsgBean = null;
		Gson gson = new Gson();
		cardMsgBean = gson.fromJson(cardJson, CardMsgBean.class);
		if (cardMsgBean == null) {
			return;
		}
		List<CardMsgBean.CardMsgEntity> cards = cardMsgBean.getCardMsg();
		if (cards.size() != 0) {
			for (int i = 0; i < cards.size(); i++) {
				String carLicense = cards.get(i).getCarLicense();
				// Plate and id are added in the same pass, so the second card ends up at index 2
				// in both lists.
				carLicenses.add(carLicense);
				String cardId = cards.get(i).getCardId();
				cardIds.add(cardId);
			}
		}
	}

	/**
	 * Adapter over carLicenses; getItem and getItemId both return the position, so callers go
	 * through the outer lists to reach the data.
	 */
	public class CarCodeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return carLicenses.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are inflated only when no view is recycled; text and colours are reset on
				// every call, so a reused row never keeps an old highlight.
				convertView = View.inflate(BillActivity.this,
						R.layout.grid_carcode_item2, null);
			}
			String carcode = carLicenses.get(position);
			TextView carCodeView = (TextView) convertView
					.findViewById(R.id.tv_caicode_item);
			// A card with an empty plate string gets a fixed no-plate label in place of blank
			// text.
			if ("".equals(carcode)) {
				carCodeView.setText("无车牌号");
			} else {
				carCodeView.setText(carcode);
			}
			// 当前条目选中时背景蓝色，否则背景灰色
			if (position == selectedIndex) {
				carCodeView.setBackgroundResource(R.mipmap.bg_blue);
				carCodeView.setTextColor(Color.argb(255, 41, 127, 241));
			} else {
				carCodeView.setBackgroundResource(R.mipmap.bg_gray);
				carCodeView.setTextColor(Color.GRAY);
			}
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Closes the popup first, then records the choice.
		if (carCodePopup.isShowing()) {
			carCodePopup.dismiss();
		}
		selectedIndex = position;
		String cardId = cardIds.get(selectedIndex);
		// commit() writes synchronously, so the id is stored before the replacement fragment is
		// created below.
		prefs.edit().putString(Constants.myCarIdZzBillKey, cardId).commit();
		// A billPage of 1 shows EtcMonthFragment and 2 shows EtcMonthFragment2; both set
		// Constants.enabled to false first, and any other value leaves the current fragment in
		// place.
		int pager = Constants.billPage;
		if (pager == 1) {
			Constants.enabled = false;
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, new EtcMonthFragment()).commit();
		} else if (pager == 2) {
			Constants.enabled = false;
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_frame, new EtcMonthFragment2()).commit();
		}

	}


	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		// Resets the shared keys on every destroy, so the chosen card id does not stay in prefs
		// after this screen closes.
		prefs.edit().putString(Constants.myCarIdZzBillKey, "").commit();
		prefs.edit().putInt(Constants.zzPagerKey1, 5).commit();
		prefs.edit().putInt(Constants.etcPagerKey2, 5).commit();
		super.onDestroy();
	}
}
