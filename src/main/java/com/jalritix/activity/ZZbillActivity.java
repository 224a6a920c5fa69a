/*
 * Shows a member's monthly consumption bills in a swipe-to-refresh list, filtered by month tab and
 * by a car picked from a plate popup. onCreate builds the views and calls initCards, which loads
 * the member's cards from shared preferences, fills the request parameters and issues the first
 * query. Every query goes through requestBills, which starts a ParkCostQueryThread with the shared
 * params map and a type. handleBillResponse then parses the JSON reply and either replaces (type
 * 1) or extends (type 2) displayMsgs before posting a message to the handler. The params map and
 * the month saved in preferences carry the current filter between refreshes and plate picks.
 */
package com.jalritix.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalritix.adapter.ParkAdapter;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.bean.ZZbillBean;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.SignUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZZbillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	SharedPreferences prefs;
	private ImageButton backButton;
	private Spinner typeSpinner;
	private ArrayAdapter<String> typeAdapter = null;
	private String[] typeNames = { "增值消费账单", "ETC消费账单" };
	private ImageButton popButton;
	CarCodePopup carCodePopup;
	private GridView carCodeGrid;
	private CarCodeAdapter carCodeAdapter;
	/**
	 * monthKeys holds the six query keys from DateUtils.recentMonths(), and index 5 is the month
	 * queried at start; monthLabels holds the same keys with their first five characters dropped,
	 * used for tab text and the bill time range.
	 */
	String[] monthLabels, monthKeys;
	TextView monthA, monthB, monthC, monthD, monthE, monthF, billTimeView;
	String billTimeRange;
	/**
	 * Numeric month of monthLabels[5], with 12 wrapped to 0 so that lastMonth + 1 always gives the
	 * following month.
	 */
	int lastMonth;
	//请求数据的handler
	private Handler handler = new ZZbillHandler(this);

	/**
	 * Request parameters shared by every query on this screen; onRefresh and onItemClick overwrite
	 * only the keys they change, so the card and month filters persist across refreshes.
	 */
	Map<String, String> params = new HashMap<String, String>();
	private String memberId = null;
	/**
	 * parkMsgs holds the page from the latest reply, while displayMsgs accumulates what the list
	 * shows: replaced on type 1 replies, appended to on type 2.
	 */
	List<ZZbillBean.ParkMsgEntity> parkMsgs = new ArrayList<ZZbillBean.ParkMsgEntity>();
	List<ZZbillBean.ParkMsgEntity> displayMsgs = new ArrayList<ZZbillBean.ParkMsgEntity>();
	/**
	 * carLicenses and cardIds are filled in step by initCards, so grid position i names the plate
	 * carLicenses[i] and the card cardIds[i].
	 */
	List<String> carLicenses = new ArrayList<String>();
	private List<String> cardIds = new ArrayList<String>();
	private String token;
	private String cardJson;
	private ZZbillBean billResponse;
	SwipeRefreshLayout refreshLayout;
	LinearLayoutManager layoutManager;
	RecyclerView recyclerView;
	int pageNo;
	ParkAdapter billHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zzbill);
		prefs = getSharedPreferences(Constants.configName, Activity.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.ib_consumebill_back);
		backButton.setOnClickListener(new ZZbillBackListener(this));
		//查询的类型选择
		typeSpinner = (Spinner) findViewById(R.id.spinner_static);
		typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeNames);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new ZZbillSpinnerListener(this));
		//车牌的PopupWindow
		carCodePopup = new CarCodePopup(this, R.layout.pop_list);
		popButton = (ImageButton) findViewById(R.id.imb_pop);
		popButton.setOnClickListener(new ZZbillDropdownListener(this));

		//获取日期(月份)
		monthLabels = new String[6];
		// recentMonths must return exactly six keys: monthLabels has six slots, so more would
		// overflow it and fewer would leave monthLabels[5] null, breaking the tab text and the
		// parseInt below.
		monthKeys = DateUtils.recentMonths();
		for (int i = 0; i < monthKeys.length; i++) {
			//月份的列表
			monthLabels[i] = monthKeys[i].substring(5);
		}
		monthA = (TextView) findViewById(R.id.tv_month_a);
		monthB = (TextView) findViewById(R.id.tv_month_b);
		monthC = (TextView) findViewById(R.id.tv_month_c);
		monthD = (TextView) findViewById(R.id.tv_month_d);
		monthE = (TextView) findViewById(R.id.tv_month_e);
		monthF = (TextView) findViewById(R.id.tv_month_f);
		monthA.setText(monthLabels[0] + "月");
		monthB.setText(monthLabels[1] + "月");
		monthC.setText(monthLabels[2] + "月");
		monthD.setText(monthLabels[3] + "月");
		monthE.setText(monthLabels[4] + "月");
		monthF.setText(monthLabels[5] + "月");
		// The last tab starts highlighted because initCards queries monthKeys[5].
		monthF.setBackgroundResource(R.drawable.btn_bg);
		//当月的账单时间(12月的下一月为1月)
		billTimeView = (TextView) findViewById(R.id.tv_bill_zztime);
		lastMonth = Integer.parseInt(monthLabels[5]);
		if (lastMonth == 12) {
			lastMonth = 0;
		}
		// Example: label 12 gives lastMonth 0 and the text 12.1-1.1; label 07 parses to 7 and
		// gives 07.1-8.1, keeping the label's leading zero on the left.
		billTimeRange = monthLabels[5] + ".1-" + (lastMonth + 1) + ".1";
		billTimeView.setText(billTimeRange);
		//SwipeRefreshLayout
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
		//recycleView
		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setOnScrollListener(new ZZbillScrollListener(this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// initCards needs prefs and monthKeys set above, and it starts the first request before
		// the month listeners and the plate grid are wired up.
		initCards();
		bindMonthClicks();

		carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
		// The popup's grid replaces the one looked up from the layout, so the adapter and this
		// activity's onItemClick serve the plates shown in the popup.
		carCodeGrid = carCodePopup.getGridView();
		carCodeAdapter = new CarCodeAdapter();
		carCodeGrid.setAdapter(carCodeAdapter);
		carCodeGrid.setOnItemClickListener(this);
	}

	private void bindMonthClicks() {
		// 月份的监听
		monthA.setOnClickListener(new ZZbillTab0Listener(this));
		monthB.setOnClickListener(new ZZbillTab1Listener(this));
		monthC.setOnClickListener(new ZZbillTab2Listener(this));
		monthD.setOnClickListener(new BillTabClickListener(this));
		monthE.setOnClickListener(new ZZbillTab4Listener(this));
		monthF.setOnClickListener(new ZZbillTab5Listener(this));
	}

	/**
	 * Message 0 is posted 2000 ms later no matter when the reply arrives, and the query restarts
	 * at record 0 as type 1, so the list is replaced while the card and month already in params
	 * are kept.
	 */
	@Override
	public void onRefresh() {
		//通过handler延迟发送消息
		handler.sendEmptyMessageDelayed(0, 2000);
		//从第一条重新请求
		params.put("startNo", "0");
		requestBills(params, 1);
	}

	public void initCards() {
		//CardMsgBean，可用于判断是否有卡，存储 CardMsgEntity，每个Entity描述一张会员名下的车
		cardJson = prefs.getString(Constants.cardInfoKey, "");
		Gson serializer = new Gson();
		// The stored card JSON must parse to a CardMsgBean whose getCardMsg() is non-null, or this
		// line throws before any request is made.
		List<CardMsgBean.CardMsgEntity> cardMsg = serializer.fromJson(cardJson, CardMsgBean.class).getCardMsg();
		// With no cards, params stays empty and no query runs; a later refresh then sends only
		// startNo.
		if (cardMsg.size() != 0) {
			for (int i = 0; i < cardMsg.size(); i++) {
				String carLicense = cardMsg.get(i).getCarLicense();
				carLicenses.add(carLicense);
				String cardId = cardMsg.get(i).getCardId();
				cardIds.add(cardId);

			}
			memberId = prefs.getString(Constants.memberIdKey, "");
			// The token comes from SignUtils.signRequest on the member id and is sent alongside
			// it.
			token = SignUtils.signRequest(memberId);
			params.put("memberId", memberId);
			params.put("token", token);
			params.put("startNo", "0");
			// cardCode starts empty; onItemClick later puts the picked card's id here.
			params.put("cardCode", "");
			params.put("queryTime", monthKeys[5]);
			//保存请求的月份到sharePrefence，用于管理点击事件刷新数据
			prefs.edit().putString(Constants.monthZzBillKey, monthKeys[5]).commit();
			requestBills(params, 1);
		} else {
			LoginHelper.showToast(this, "暂无账单记录");
		}
	}

	//请求数据
	void requestBills(Map<String, String> params, int type) {
		// Each call starts its own thread and nothing here waits for or cancels an earlier one, so
		// among type 1 replies the one handled last decides the list.
		ParkCostQueryThread parkCostQueryThread = new ParkCostQueryThread(this, params, type);
		parkCostQueryThread.start();

	}

	//获取数据，展示数据
	void handleBillResponse(String result, int type) {
		Gson serializer2 = new Gson();
		// A reply whose isSuccess is false only shows a toast and leaves displayMsgs as it was.
		billResponse = serializer2.fromJson(result, ZZbillBean.class);
		if (billResponse.isSuccess()) {
			parkMsgs = billResponse.getParkMsg();
			// Type 1 replaces the list and posts message 2 at once, even for an empty page so the
			// list is cleared; type 2 appends and posts message 1 after 2000 ms, and an empty type
			// 2 page only toasts. Any other type is ignored.
			if (type == 1) {
				if (parkMsgs.size() != 0) {
					displayMsgs.clear();
					displayMsgs.addAll(parkMsgs);
					handler.sendEmptyMessage(2);
				} else {
					displayMsgs.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(this, "没有更多数据");
				}
			} else if (type == 2) {
				if (parkMsgs.size() != 0) {
					displayMsgs.addAll(parkMsgs);
					handler.sendEmptyMessageDelayed(1, 2000);


				} else {
					LoginHelper.showToast(this, "没有更多数据");
				}
			}
		} else {
			LoginHelper.showToast(this, "请求数据失败");
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The monthKeys[5] fallback applies only when the key was never written; after onDestroy
		// it holds an empty string instead.
		String monthKey = prefs.getString(Constants.monthZzBillKey, monthKeys[5]);
		// Grid position indexes cardIds directly because initCards fills it in step with
		// carLicenses, which backs the grid.
		String cardId = cardIds.get(position);
		prefs.edit().putString(Constants.myCarIdZzBillKey, cardId).commit();
		params.put("startNo", "0");
		params.put("cardCode", cardId);
		params.put("queryTime", monthKey);
		// A plate pick restarts at record 0 for the saved month and the chosen card, then closes
		// the popup if it is open.
		requestBills(params, 1);
		if (carCodePopup.isShowing()) {
			carCodePopup.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		// Drops messages 0, 1 and 2, the codes this activity posts, so a delayed one does not
		// reach the handler after destruction.
		handler.removeMessages(0);
		handler.removeMessages(1);
		handler.removeMessages(2);
		// Both keys are blanked so the saved month and card do not carry over; initCards writes
		// the month again on the next launch.
		prefs.edit().putString(Constants.monthZzBillKey, "").commit();
		prefs.edit().putString(Constants.myCarIdZzBillKey, "").commit();
		super.onDestroy();
	}

	/**
	 * Feeds the popup's plate grid from carLicenses; item and id are both just the position, which
	 * onItemClick maps to cardIds.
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled convertView is reused, and the text is set on every call so a recycled
			// cell never keeps the previous plate.
			if (convertView == null) {
				convertView = View.inflate(ZZbillActivity.this, R.layout.grid_carcode_item, null);
			}
			String carLicense = carLicenses.get(position);
			TextView carCode = (TextView) convertView.findViewById(R.id.tv_caicode_item);
			// 显示车牌号
			if ("".equals(carLicense)) {
				carCode.setText("无车牌号");
			} else {
				carCode.setText(carLicense);
			}
			return convertView;
		}

	}

}
