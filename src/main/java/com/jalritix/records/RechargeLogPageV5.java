/*
 * Shows a user's park payment records (requestType 1) or ETC recharge trades (requestType 2) for
 * one car in a pull-to-refresh RecyclerView. load builds an encrypted "sendData" parameter, then
 * either replays a disk-cached reply or starts a request thread. Both paths end in
 * handleParkResponse or handleEtcResponse, which fill the lists the adapters wrap and post codes
 * to the handler for the UI work. The mode number passed along these calls means 1 first load, 2
 * load more, 3 pull-to-refresh.
 */
package com.jalritix.records;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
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
import com.jalritix.bean.ETClogBean.EtcMsgEntity;
import com.jalritix.bean.LoginBean;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.bean.ZZlogBean.ParkMsgEntity;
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

public class RechargeLogPageV5 extends BillTab implements OnRefreshListener{

	Activity context;
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	int lastVisiblePosition;
	/**
	 * One map is reused by every request: load sets "sendData", paging and refresh set "startNo",
	 * and each request thread adds "token".
	 */
	Map<String,String>requestParams = new HashMap<String,String>();
	int requestType;
	TradeAdapter parkAdapter;
	EtcLogAdapter etcAdapter;
	private String userId = null;
	private SharedPreferences prefs;
	private String memberJson;
	private String sendData;
    
    private ZZlogBean parkResponse;
    /**
     * Holds the last park page received; the full list shown lives in sharedParkItems.
     */
    List<ParkMsgEntity>parkItems = new ArrayList<ParkMsgEntity>();
	private ETClogBean etcResponse;
	private List<EtcMsgEntity> etcResponseItems = new ArrayList<ETClogBean.EtcMsgEntity>();
	List<EtcMsgEntity> etcItems = new ArrayList<ETClogBean.EtcMsgEntity>();
	PlainPopup loadingPopup;
	private View anchorView;
	
	/**
	 * load replaces this with a key that adds the user id, car number and query time; for example
	 * user "7", car "A1" and time "03" give "ZZlogCache57A103".
	 */
	String zzCacheKey = "ZZlogCache5";
	String etcCacheKey = "etclogCache5";
	/**
	 * Because this list is static, every RechargeLogPageV5 shares one park list; it backs the park
	 * adapter and the item click lookup.
	 */
	static List<ParkMsgEntity> sharedParkItems = new ArrayList<ParkMsgEntity>();

	public RechargeLogPageV5(Activity activity) {
		super(activity);
		this.context = activity;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the page, so messages
	 * posted from request threads are handled there.
	 */
	Handler handler = new RechargeLogHandlerV5(this);

	@Override
	public View createView() {
		View view = View.inflate(context, R.layout.viewpager_recycle, null);
		anchorView = view.findViewById(R.id.v);
		
		// The popup is shown as soon as the view is built and stays until the handler receives its
		// first message.
		loadingPopup = new PlainPopup(context, R.layout.pop_progress2);
		if (loadingPopup != null) {
			loadingPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			loadingPopup.showAsDropDown(anchorView);
		}
		
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_widget_a);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		
		recyclerView.setOnScrollListener(new RechargeLogScrollListenerV5(this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		return view;
	}
	
	@Override
	public void load(String carNo, String queryTime, int type) {
		requestType = type;
		prefs = context.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
		userId = prefs.getString(Constants.memberIdKey, "");
		
		zzCacheKey = "ZZlogCache5" + userId + carNo + queryTime;
		etcCacheKey = "etclogCache5" + userId + carNo + queryTime;
		requester = DiskCache.getCache(context, Constants.pagerKey);
		String ZZlog = requester.get(zzCacheKey);
		String ETClog = requester.get(etcCacheKey);
		
		// For park records the plain sendData is the user id, "0" and the car number joined by
		// commas, e.g. "7,0,A1", and it is encrypted before it goes into requestParams.
		if (requestType == 1) {
			// 停车缴费记录
			sendData = userId+","+"0"+","+carNo;
			try {
				sendData = DesCipher.encrypt(sendData);
				requestParams.put("sendData", sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A cached reply is replayed through handleParkResponse as a first load, on this
			// thread, with no network call.
			if (!TextUtils.isEmpty(ZZlog)) {
				// 加载缓存
				handleParkResponse(ZZlog, 1);
			} else {
				if (NetworkUtil.isNetworkAvailable(context)) {
					startParkRequest(requestParams, 1);
				}else {
					// With no cache and no network, message 4 shows a toast and stops the refresh
					// spinner.
					handler.sendEmptyMessage(4);
				}
			}
			
		}else if (requestType == 2) {
			// 充值交易记录
			Gson gson = new Gson();
			// The member number comes from the login JSON kept in preferences; ETC sendData joins
			// the user id, query time, member number and car number.
			memberJson = prefs.getString(Constants.msgValueKey, "");
			LoginBean userInfo = gson.fromJson(memberJson, LoginBean.class);
			String memberNo = userInfo.getMemberMsg().getMemberNo();
			sendData = userId+","+queryTime+","+memberNo+","+carNo;
			try {
				sendData = DesCipher.encrypt(sendData);
				requestParams.put("sendData", sendData);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(ETClog)) {
				// 加载缓存
				handleEtcResponse(ETClog, 1);
			}else {
				if (NetworkUtil.isNetworkAvailable(context)) {
					startEtcRequest(requestParams, 1);
				}else {
					handler.sendEmptyMessage(4);
				}
			}
		}
	}
	
	// 停车缴费记录
	void startParkRequest(Map<String, String> map, int type) {
		ParkRechargeRequestThreadV5 parseThread = new ParkRechargeRequestThreadV5(this, map, type);
		parseThread.start();
	}
	void handleParkResponse(String result, int type) {
		Gson gson = new Gson();
		// Runs on a request thread for network replies and on the caller's thread for cached ones.
		parkResponse = gson.fromJson(result, ZZlogBean.class);
		boolean flag = parkResponse.isSuccess();
		if (flag) {
			if (type == 3) {
				handler.sendEmptyMessage(0);
			}
			parkItems = parkResponse.getParkMsg();
			// First load and refresh replace the shared list. An empty page still posts message 2,
			// so the adapter is bound to the now-empty list.
			if (type == 1 || type == 3) {
				if (parkItems.size() != 0) {
					sharedParkItems.clear();
					sharedParkItems.addAll(parkItems);
					//载入数据
					handler.sendEmptyMessage(2);
				}else {
					// 未查到更多数据
					sharedParkItems.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(context, "没有更多数据");
				}
			} else if (type == 2) {
				// Load more appends, and message 1 is delayed 500 ms before the adapter redraws;
				// an empty page posts message 6 instead.
				if (parkItems.size() != 0) {
					sharedParkItems.addAll(parkItems);
					handler.sendEmptyMessageDelayed(1, 500);
				}else {
					// 未查到更多数据
					handler.sendEmptyMessage(6);
					LoginHelper.showToast(context, "没有更多数据");
				}
			}
		} else {
			// A reply whose success flag is false only toasts and stops the indicators, so the
			// lists already shown are kept.
			LoginHelper.showToast(context, "请求数据失败");
			handler.sendEmptyMessage(6);
		}
	}
	
	// 充值交易记录
	private void startEtcRequest(Map<String, String> map, int type) {
		EtcRechargeRequestThreadV5 parseThread = new EtcRechargeRequestThreadV5(this, map, type);
		parseThread.start();
	}
	void handleEtcResponse(String result, int type) {
		Gson gson = new Gson();
		etcResponse = gson.fromJson(result, ETClogBean.class);
		boolean flag = etcResponse.isSuccess();
		if (flag) {
			if (type == 3) {
				handler.sendEmptyMessage(0);
			}
			etcResponseItems = etcResponse.getEtcMsg();
			// ETC replies replace etcItems whatever the mode, since only park lists page.
			if (etcResponseItems.size() != 0) {
				etcItems.clear();
				etcItems.addAll(etcResponseItems);
				//载入数据
				handler.sendEmptyMessage(2);
			}else {
				// 未查到更多数据
				etcItems.clear();
				handler.sendEmptyMessage(2);
				LoginHelper.showToast(context, "没有更多数据");
			}
		} else {
			LoginHelper.showToast(context, "请求数据失败");
			handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onRefresh() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			// Refresh resets startNo to "0" and reuses the sendData from the last load.
			requestParams.put("startNo", "0");
			if (requestType == 1) {
				startParkRequest(requestParams, 3);
			}else if (requestType == 2) {
				startEtcRequest(requestParams, 3);
			}
		}else {
			handler.sendEmptyMessage(4);
		}
	}
	
}
