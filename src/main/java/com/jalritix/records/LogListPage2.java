/*
 * Shows one tab of records for a chosen card: ZZlog records when mode is 1, or ETC records when
 * mode is 2, in a swipe-to-refresh list. load encrypts the request parameter, then either replays
 * a cached reply or starts ParkLogFetchThread2 or EtcLogFetchThread2. Those threads call the
 * response handlers here, which fill the lists and post numbered messages to LogPage2Handler for
 * binding and spinner control. Request modes are 1 for the first load, 2 for loading more ZZlog
 * rows and 3 for swipe refresh.
 */
package com.jalritix.records;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.bean.ETClogBean;
import com.jalritix.bean.LoginBean;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.PlainPopup;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogListPage2 extends BillTab implements SwipeRefreshLayout.OnRefreshListener {
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	/**
	 * Written by LogPage2ScrollListener on each scroll and used to compute the next startNo.
	 */
	int lastVisiblePosition;
	int mode;// 1是zzlog，2是etclog

	Map<String, String> requestParams = new HashMap<String, String>();
	PlainPopup progressPopup;
	private View anchorView;
	private String sendData;
	private SharedPreferences prefs;
	private String userId = null;
	private String loginJson;
	private ZZlogBean parkResponse;
	private ETClogBean etcResponse;

	/**
	 * Static and separate from LogListPage1's list; every LogListPage2 instance shares it, and the
	 * adapter and click listener index into it.
	 */
	static List<ZZlogBean.ParkMsgEntity> sharedParkItems = new ArrayList<ZZlogBean.ParkMsgEntity>();
	/**
	 * Holds the most recent server page; message 1 clears it once a load-more page has been
	 * appended to sharedParkItems.
	 */
	List<ZZlogBean.ParkMsgEntity> parkItems =new ArrayList<ZZlogBean.ParkMsgEntity>();
	TradeAdapter parkAdapter;

	private List<ETClogBean.EtcMsgEntity> etcResponseItems =new ArrayList<ETClogBean.EtcMsgEntity>();
	/**
	 * Refilled in place rather than reassigned, so the single EtcLogAdapter wrapping it reflects
	 * each reply.
	 */
	List<ETClogBean.EtcMsgEntity> etcItems =new ArrayList<ETClogBean.EtcMsgEntity>();
	EtcLogAdapter etcAdapter;

	/**
	 * Placeholders until load builds keys from the user id, card number and log type.
	 */
	String parkCacheKey = "ZZlogCache2";
	String etcCacheKey = "etclogCache2";

	/**
	 * Default Handler construction ties message handling to the looper of the thread that creates
	 * this page.
	 */
	Handler handler = new LogPage2Handler(LogListPage2.this);

	public LogListPage2(Activity activity) {
		super(activity);
	}

	@Override
	public View createView() {
		// The progress popup appears before the list is configured and stays up until
		// LogPage2Handler handles its first message.
		View view = View.inflate(activity, R.layout.viewpager_recycle, null);
		anchorView = (View) view.findViewById(R.id.v);
		progressPopup = new PlainPopup(activity, R.layout.pop_progress2);
		if (progressPopup != null) {
			progressPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			progressPopup.showAsDropDown(anchorView);
		}

		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.refresh_widget_a);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		recyclerView.setOnScrollListener(new LogPage2ScrollListener(LogListPage2.this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		return view;
	}

	@Override
	public void load(String selectCardNo, String logType, int num) {
		mode = num;
		prefs = activity.getApplication().getSharedPreferences(
				Constants.configName, activity.MODE_PRIVATE);
		userId = prefs.getString(Constants.memberIdKey, "");
		// For userId 42, card A1 and logType 3, this yields ZZlogCache242A13.
		parkCacheKey = "ZZlogCache2" + userId + selectCardNo + logType;
		etcCacheKey = "etclogCache2" + userId + selectCardNo + logType;
		// Fetch threads write replies through requester, so it has to be set here before any of
		// them start.
		requester = DiskCache.getCache(activity, Constants.pagerKey);
		final String parkCacheResponse = requester.get(parkCacheKey);
		final String etcCacheResponse = requester.get(etcCacheKey);

		// 第一次请求网络或取缓存
		if (mode == 1) {
			// The unencrypted value looks like 42,0,A1 for userId 42 and card A1.
			sendData = userId + ",0,"+selectCardNo;
			try {
				sendData = DesCipher.encrypt(sendData);
				requestParams.put("sendData", sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A cached reply skips the network entirely; only a swipe refresh fetches new data
			// after that.
			if (!TextUtils.isEmpty(parkCacheResponse)) {
				handleParkResponse(parkCacheResponse, 1);
			} else {
				if (NetworkUtil.isNetworkAvailable(activity)) {
					startParkRequest(requestParams, 1);
				} else {
					handler.sendEmptyMessage(4);
				}
			}

		} else if (mode == 2) {
			Gson gson = new Gson();
			loginJson = prefs.getString(Constants.msgValueKey, "");
			LoginBean json = gson.fromJson(loginJson, LoginBean.class);
			// memberNo is read from the saved login JSON.
			String memberNo = json.getMemberMsg().getMemberNo();

			// For userId 42, logType 3, memberNo M7 and card A1, this is 42,3,M7,A1 before
			// encryption.
			sendData = userId + "," + logType + "," + memberNo+","+selectCardNo;
			try {
				sendData = DesCipher.encrypt(sendData);
				requestParams.put("sendData", sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(etcCacheResponse)) {
				handleEtcResponse(etcCacheResponse, 1);
			} else {
				if (NetworkUtil.isNetworkAvailable(activity)) {
					startEtcRequest(requestParams, 1);
				} else {
					handler.sendEmptyMessage(4);
				}
			}
		}
	}

	// 获取zzlog数据
	void startParkRequest(Map<String, String> params, int mode) {
		new ParkLogFetchThread2(this,params, mode).start();
	}

	/**
	 * Runs on a fetch thread, or on load's thread for cached data. Modes 1 and 3 replace
	 * sharedParkItems; mode 2 appends a further page.
	 */
	void handleParkResponse(String json, int mode) {
		parkResponse = new Gson().fromJson(json, ZZlogBean.class);
		if (parkResponse.isSuccess()) {
			if (mode == 3) {
				handler.sendEmptyMessage(0);
			}
			parkItems = parkResponse.getParkMsg();
			// Even an empty first or refreshed page clears the list and rebinds, then shows the
			// no-more-data toast.
			if (mode == 1 || mode == 3) {
				if (parkItems.size() != 0) {
					sharedParkItems.clear();
					sharedParkItems.addAll(parkItems);
					handler.sendEmptyMessage(2);
				} else {
					sharedParkItems.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(activity, "没有更多数据");
				}
			} else if (mode == 2) {
				if (parkItems.size() != 0) {
					sharedParkItems.addAll(parkItems);
					// The 500 ms delay applies before message 1 notifies the adapter of the
					// appended rows.
					handler.sendEmptyMessageDelayed(1, 500);
				} else {
					// An empty load-more page only ends the spinners.
					handler.sendEmptyMessage(6);
					LoginHelper.showToast(activity, "没有更多数据");
				}
			}
		} else {
			LoginHelper.showToast(activity, "请求数据失败");
			handler.sendEmptyMessage(6);
		}

	}

	/**
	 * Called here with mode 1 or 3 only, so the thread caches each ETC reply.
	 */
	void startEtcRequest(Map<String, String> params, int mode) {
		new EtcLogFetchThread2(this, params, mode).start();
	}

	/**
	 * Mode only matters when it is 3; any successful reply, empty or not, replaces etcItems
	 * entirely.
	 */
	void handleEtcResponse(String json, int mode) {
		etcResponse = new Gson().fromJson(json, ETClogBean.class);
		if (etcResponse.isSuccess()) {
			if (mode == 3) {
				handler.sendEmptyMessage(0);
			}
			etcResponseItems = etcResponse.getEtcMsg();
			if (etcResponseItems.size() != 0) {
				etcItems.clear();
				etcItems.addAll(etcResponseItems);
				handler.sendEmptyMessage(2);
			} else {
				etcItems.clear();
				handler.sendEmptyMessage(2);
				LoginHelper.showToast(activity, "没有更多数据");
			}
		} else {
			LoginHelper.showToast(activity, "请求数据失败");
			handler.sendEmptyMessage(6);
		}
	}


	@Override
	public void onRefresh() {
		// A refresh resets startNo to 0 in the shared map before refetching the current mode.
		if (NetworkUtil.isNetworkAvailable(activity)) {
			requestParams.put("startNo", "0");
			if (mode == 1) {
				startParkRequest(requestParams, 3);
			} else if (mode == 2) {
				startEtcRequest(requestParams, 3);
			}
		} else {
			handler.sendEmptyMessage(4);
		}

	}

}
