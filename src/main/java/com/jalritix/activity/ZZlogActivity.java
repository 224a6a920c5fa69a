/*
 * Lists recharge records for a chosen month in a swipe-to-refresh list, built the same way as the
 * consumption-bill screen. onCreate sets up the type spinner, six month tabs, the list and a plate
 * popup whose button starts hidden, then initLogs fills the shared params map with member id,
 * token, start offset and month and issues the first query at once, with no check for stored
 * cards. A popup pick changes only the month and offset, not a card. Results land in a static list
 * that the TradeAdapter created at the end of onCreate is bound to.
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

import com.jalritix.adapter.TradeAdapter;
import com.jalritix.bean.ZZlogBean;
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

/**
 * Lists recharge records month by month. Requests run on LogFetchThread and results go to
 * processLogData. Handler messages 0, 1 and 2 drive the list refresh.
 */
public class ZZlogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	SharedPreferences prefs;
	private ImageButton backButton;
	private Spinner typeSpinner;
	private ArrayAdapter<String> typeAdapter = null;
	private String[] typeNames = { "账户充值记录", "ETC充值记录" };
	private ImageButton popButton;
	CarCodePopup carCodePopup;
	private GridView carCodeGrid;
	private CarCodeAdapter carCodeAdapter;
	/**
	 * monthKeys are the six query keys from DateUtils.recentMonths(); monthLabels are the same
	 * keys without their first five characters, used as tab text and in the log time range.
	 */
	String[] monthLabels, monthKeys;
	/**
	 * monthB to monthG are bound in order to tabs a to f, and monthG is the tab selected at start.
	 */
	TextView monthB, monthC, monthD, monthE, monthF, monthG, logTimeView;
	String logTimeRange;
	/**
	 * Numeric month of monthLabels[5], with 12 wrapped to 0 so that lastMonth + 1 gives the
	 * following month.
	 */
	int lastMonth;
	//请求数据的handler
	private Handler handler = new LogHandler(this);
	private String memberId = null;
	private String token;
	/**
	 * Request parameters shared by every query here; onRefresh and onItemClick overwrite only
	 * startNo and queryTime, so the other entries carry over.
	 */
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Holds only the latest page from processLogData; logItems is the list that accumulates.
	 */
	private List<ZZlogBean.ParkMsgEntity> pageItems = new ArrayList<ZZlogBean.ParkMsgEntity>();
	/**
	 * Static, so this list is shared by every instance of this activity and outlives any one of
	 * them. processLogData clears and fills it.
	 */
	static List<ZZlogBean.ParkMsgEntity> logItems = new ArrayList<ZZlogBean.ParkMsgEntity>();
	/**
	 * carCodes backs the popup plate grid through CarCodeAdapter.
	 */
	private List<String> carCodes = new ArrayList<String>();
	private List<String> cardIds = new ArrayList<String>();
	private ZZlogBean logResponse;
	SwipeRefreshLayout refreshLayout;

	/**
	 * The {@link android.support.v7.widget.RecyclerView.LayoutManager} responsible for measuring and
	 * positioning item views.
	 */
	LinearLayoutManager layoutManager;

	/**
	 * The RecyclerView, which displays a list of items.
	 */
	RecyclerView recyclerView;
	int pageNo;
	TradeAdapter logAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zzlog);
		prefs = getSharedPreferences(Constants.configName, Activity.MODE_PRIVATE);
		backButton = (ImageButton) findViewById(R.id.ib_consumebill_back);
		backButton.setOnClickListener(new LogBackListener(this));
		//查询的类型选择
		typeSpinner = (Spinner) findViewById(R.id.spinner_static);
		typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeNames);
		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setOnItemSelectedListener(new LogSpinnerSelectListener(this));
		//车牌的PopupWindow
		carCodePopup = new CarCodePopup(this, R.layout.pop_list);
		popButton = (ImageButton) findViewById(R.id.imb_pop);
		popButton.setVisibility(View.GONE);
		popButton.setOnClickListener(new LogPopupToggleListener(this));
		//月份的标签
		monthLabels = new String[6];
		// recentMonths must return exactly six keys: monthLabels has six slots, so more would
		// overflow it and fewer would leave monthLabels[5] null, breaking the tab text and the
		// parseInt below.
		monthKeys = DateUtils.recentMonths();
		for (int i = 0; i < monthKeys.length; i++) {
			//月份的列表
			monthLabels[i] = monthKeys[i].substring(5);
		}
		monthB = (TextView) findViewById(R.id.tv_month_a);
		monthC = (TextView) findViewById(R.id.tv_month_b);
		monthD = (TextView) findViewById(R.id.tv_month_c);
		monthE = (TextView) findViewById(R.id.tv_month_d);
		monthF = (TextView) findViewById(R.id.tv_month_e);
		monthG = (TextView) findViewById(R.id.tv_month_f);
		monthB.setText(monthLabels[0] + "月");
		monthC.setText(monthLabels[1] + "月");
		monthD.setText(monthLabels[2] + "月");
		monthE.setText(monthLabels[3] + "月");
		monthF.setText(monthLabels[4] + "月");
		monthG.setText(monthLabels[5] + "月");
		// The last tab starts highlighted because initLogs queries monthKeys[5].
		monthG.setBackgroundResource(R.drawable.btn_bg);
		//当月的记录时间(12月的下一月为1月)
		logTimeView = (TextView) findViewById(R.id.tv_log_time);
		lastMonth = Integer.parseInt(monthLabels[5]);
		if (lastMonth == 12) {
			lastMonth = 0;
		}
		// Example: label 12 wraps to 0 and gives 12.1-1.1; label 03 parses to 3 and gives
		// 03.1-4.1.
		logTimeRange = monthLabels[5] + ".1-" + (lastMonth + 1) + ".1";
		logTimeView.setText(logTimeRange);
		//SwipeRefreshLayout
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
		//recycleView
		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setOnScrollListener(new LogScrollListener(this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// initLogs runs before the month listeners and the popup grid are bound, so the first
		// query can already be in flight when they are attached.
		initLogs();
		bindMonthClicks();

		carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
		// The popup's grid replaces the one looked up from the layout, so the adapter and this
		// activity's onItemClick serve the popup.
		carCodeGrid = carCodePopup.getGridView();
		carCodeAdapter = new CarCodeAdapter();
		carCodeGrid.setAdapter(carCodeAdapter);
		carCodeGrid.setOnItemClickListener(this);

		// Built over the static list that processLogData fills.
		logAdapter = new TradeAdapter(logItems);
		// Because the adapter holds the static list, processLogData's clear and addAll change what
		// it shows without creating a new adapter.
		logAdapter.setOnItemClickListener(new LogItemClickListener(this));
	}

	private void bindMonthClicks() {
		// 月份的监听
		monthB.setOnClickListener(new LogTab1Listener(this));
		monthC.setOnClickListener(new LogTab2Listener(this));
		monthD.setOnClickListener(new LogTab3Listener(this));
		monthE.setOnClickListener(new LogTab4Listener(this));
		monthF.setOnClickListener(new LogTab5Listener(this));
		monthG.setOnClickListener(new LogTab6Listener(this));

	}

	public void initLogs() {
		memberId = prefs.getString(Constants.memberIdKey, "");
		// The token comes from SignUtils.signRequest on the member id; the query below runs with
		// whatever id preferences hold.
		token = SignUtils.signRequest(memberId);
		params.put("memberId", memberId);
		params.put("token", token);
		params.put("startNo", "0");
		params.put("queryTime", monthKeys[5]);
		fetchLog(params, 1);
	}

	//请求数据
	void fetchLog(Map<String, String> params, int type) {
		// Each call starts its own thread and nothing here waits for or cancels an earlier one, so
		// among type 1 replies the one handled last decides the list.
		LogFetchThread logFetchThread = new LogFetchThread(this, params, type);
		logFetchThread.start();

	}

	//获取数据，展示数据
	void processLogData(String result, int type) {
		Gson serializer2 = new Gson();
		// A reply whose isSuccess is false only shows a toast and leaves logItems unchanged.
		logResponse = serializer2.fromJson(result, ZZlogBean.class);
		if (logResponse.isSuccess()) {
			pageItems = logResponse.getParkMsg();
			// Type 1 replaces the list and posts message 2 at once, even for an empty page so the
			// list empties; type 2 appends and posts message 1 after 2000 ms, and an empty type 2
			// page only toasts. Other types are ignored.
			if (type == 1) {
				if (pageItems.size() != 0) {
					// Clearing the static list also clears it for every other live instance of
					// this activity and for logAdapter.
					logItems.clear();
					logItems.addAll(pageItems);
					handler.sendEmptyMessage(2);
				} else {
					logItems.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(this, "没有更多数据");
				}
			} else if (type == 2) {
				if (pageItems.size() != 0) {
					logItems.addAll(pageItems);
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
	public void onRefresh() {
		//通过handler延迟发送消息
		handler.sendEmptyMessageDelayed(0, 2000);
		//从第一条重新请求
		params.put("startNo", "0");
		// Type 1 restarts at record 0 with the month already in params, so a refresh reloads the
		// current month.
		fetchLog(params, 1);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The monthKeys[5] fallback applies only when the key was never written; after onDestroy
		// it holds an empty string instead.
		String monthKey = prefs.getString(Constants.monthZzLogKey, monthKeys[5]);
		params.put("startNo", "0");
		// The clicked position is not used: a pick reloads the saved month from record 0, then
		// closes the popup if it is open.
		params.put("queryTime", monthKey);
		fetchLog(params, 1);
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
		// Only the preference keys are blanked; the static logItems keeps its contents until the
		// next type 1 reply.
		prefs.edit().putString(Constants.myCarIdZzLogKey, "").commit();
		prefs.edit().putString(Constants.monthZzLogKey, "").commit();
		super.onDestroy();
	}

	/**
	 * Feeds the popup's plate grid from carCodes; item and id are both just the position.
	 */
	public class CarCodeAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return carCodes.size();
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
			// Both branches set the text, so a recycled cell shows the plate for its new position.
			if (convertView == null) {
				convertView = View.inflate(ZZlogActivity.this, R.layout.grid_carcode_item, null);
				TextView carCode = (TextView) convertView.findViewById(R.id.tv_caicode_item);
				// 显示车牌号
				carCode.setText(carCodes.get(position));
			} else {
				TextView carCode = (TextView) convertView.findViewById(R.id.tv_caicode_item);
				// 显示车牌号
				carCode.setText(carCodes.get(position));
			}
			return convertView;
		}

	}

}
