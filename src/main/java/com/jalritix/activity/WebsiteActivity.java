/*
 * Finds service sites near the device. On create, Baidu location updates start every five seconds
 * behind a hidden MapView. The first fix with a network sends a DES-encrypted query of type,
 * latitude, longitude and keyword to a service endpoint; a later fix, or a first fix with no
 * network, stops location and destroys the map. parseAgentResponse turns the JSON reply into
 * displayedAgents and signals WebsiteHandler with message codes. Pull to refresh queries page 1
 * again from the last known coordinates.
 */
package com.jalritix.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalritix.adapter.AgentListAdapter;
import com.jalritix.bean.WebServiceBean;
import com.jalritix.bean.WebServiceBean.AgentMapMsgEntity;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.MessagePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.Logger;
import com.jalritix.util.LoginHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看服务网点
 */
public class WebsiteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnGlobalLayoutListener {
	
	private ImageButton backButton;
	ProgressBar progressBar;
	private ImageView searchButton;
	protected BaiduMap baiduMap;
    protected MapView mapView;
    
    LocationClient locationClient = null;
	BDLocationListener locationListener = new MyLocationListener();
	protected LatLng currentLatLng;
	/**
	 * Checked in onGlobalLayout: the progress popup is shown only while this is true, and it is
	 * reset after one showing.
	 */
	private boolean popupPending = false;
	/**
	 * First field of every query; it is set to "0" on create and on refresh.
	 */
	String queryType = "0";
	String latitude, longitude, keyword = null;
	SwipeRefreshLayout refreshLayout;
	EditText searchEdit;
	RecyclerView recyclerView;
	/**
	 * Static, so the latest fix, even a null one, outlives this activity instance.
	 */
	public static BDLocation lastLocation;
	private List<AgentMapMsgEntity> agentMsgs = new ArrayList<AgentMapMsgEntity>();
	/**
	 * One list object that parseAgentResponse clears, refills or appends to, unlike agentMsgs,
	 * which is reassigned on each reply.
	 */
	List<AgentMapMsgEntity> displayedAgents = new ArrayList<AgentMapMsgEntity>();
	
	AgentListAdapter agentAdapter;
	LinearLayoutManager layoutManager;
	private RequestParams httpParams = new RequestParams();
	/**
	 * True until the first location-triggered query; onRefresh sets it back to true.
	 */
	boolean firstLoad = true;
	/**
	 * page starts at 0, so the first location-triggered query uses page 0, while a refresh uses
	 * page 1.
	 */
	int page = 0, pageCount;
	MessagePopup popProgress;
	
	private Handler handler = new WebsiteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The Baidu SDK must be initialized before setContentView inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_website);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		queryType = "0";
		initMap();
		progressBar = (ProgressBar) findViewById(R.id.pb_jindu);
		backButton = (ImageButton) findViewById(R.id.ib_web_back);
		backButton.setOnClickListener(new WebsiteBackListener(this));
		searchEdit = (EditText) findViewById(R.id.et_sou);
		searchButton = (ImageView) findViewById(R.id.btn_sou);
		searchButton.getViewTreeObserver().addOnGlobalLayoutListener(this);
		searchButton.setOnClickListener(new WebsiteSearchClickListener(this));
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		recyclerView = (RecyclerView) findViewById(android.R.id.list);
		recyclerView.setOnScrollListener(new WebsiteScrollListener(this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		popProgress = new MessagePopup(this, R.layout.pop_progress);

		
	}
	
	@Override
	public void onRefresh() {		
		// Uses the coordinates from the last fix. Before any fix they are null and reach the query
		// as the text "null".
		queryType = "0";
		page = 1;
		firstLoad = true;
		queryAgents(latitude, longitude, page);
	}
	
	/**
	 * 查询服务网点
	 * @param page 第几页
	 */
    final void queryAgents(String latitude, String longitude, int page) {
		// An empty keyword becomes null, so an empty and a missing keyword both send "null". For
		// example, type "0", latitude "30.5", longitude "114.3" and no keyword give
		// "0,30.5,114.3,null".
		if ("".equals(keyword)) {
			keyword = null;
		}
		
		String sendData = queryType + "," + latitude + "," + longitude + ","  + keyword;
		Logger.verbose("sendData==web==" + sendData);
		try {
			sendData = DesCipher.encrypt(sendData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// httpParams is a field, so each call overwrites sendData in the same RequestParams.
		httpParams.put("sendData", sendData);
		if (HttpUtil.isNetworkConnected(this)) {
			HttpUtil.post("http://service.example:8090/etcapp/api/etcservice/serviceSiteQuery", httpParams,
					new WebsiteResponseHandler(this, this, page));
		} else {
			// When offline, the progress bar is hidden and message 3 is sent, the same message the
			// location listener sends when it stops.
			progressBar.setVisibility(View.GONE);
			handler.sendEmptyMessage(3);
			LoginHelper.showToast(this, "网络无连接");
		}	
	}
    
    /**
     * 解析返回的服务网点json数据，并显示在页面上
     * @param str 返回的json数据
     * @param method 类型（1:第一次加载；2：第二次以上加载）
     */
    final void parseAgentResponse(String str, int method) {
		System.out.println("str" + str);
		Gson gson = new Gson();
		WebServiceBean webServiceBean = gson.fromJson(str, WebServiceBean.class);
		if (webServiceBean.isSuccess()) {
			// method 1 also schedules message 1 after 500 ms.
			if (method == 1) {
				handler.sendEmptyMessageDelayed(1, 500);
			}
			agentMsgs = webServiceBean.getAgentMapMsg();

			// Methods 0, 1 and 5 replace the shown list, clearing it even for an empty reply. Any
			// other method appends and sends message 2 after 500 ms, and an empty reply leaves the
			// list unchanged.
			if(method == 0 || method == 1 || method == 5) {
				
				if(agentMsgs.size() != 0) {
					displayedAgents.clear();
					displayedAgents.addAll(agentMsgs);
					handler.sendEmptyMessage(0);
				} else {
					displayedAgents.clear();
					handler.sendEmptyMessage(0);
					LoginHelper.showToast(this, "没有更多数据");
				}
			
			} else {
				
				if(agentMsgs.size() != 0) {					
					displayedAgents.addAll(agentMsgs);
					handler.sendEmptyMessageDelayed(2, 500);					
				} else {
					LoginHelper.showToast(this, "没有更多数据");
				}
			}

		} else if (webServiceBean.getAgentError() == 1){
			LoginHelper.showToast(this, "查询无数据！");
		} else {
			LoginHelper.showToast(this, "服务器异常");
		}
	}
    
    private void initMap() {
		mapView = (MapView) findViewById(R.id.mapview);
		// The map stays hidden, but location data is still set on it in the listener.
		mapView.setVisibility(View.GONE);
		// Index 2 is removed before index 1 so that index 1 still points at the original second
		// child; the reverse order would remove the original second and fourth children.
		mapView.removeViewAt(2);
		mapView.removeViewAt(1);
		baiduMap = mapView.getMap();
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		baiduMap.setMyLocationEnabled(true);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A scan span of 5000 ms asks for a fix every five seconds, so onReceiveLocation runs
		// repeatedly until the client is stopped.
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
		locationClient.start();
	}
    
    public class MyLocationListener implements BDLocationListener {

		/**
		 * 定位回调：更新当前位置，首次定位成功且有网络时查询服务网点，否则停止定位
		 */
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Stored before the null check, so lastLocation can become null.
			lastLocation = bdLocation;
			Logger.verbose("定位。。。服务网点");
			// Once mapView is set to null below, later callbacks return here and do nothing.
			if (bdLocation == null || WebsiteActivity.this.mapView == null) {
				return;
			}
			MyLocationData databaiduMap = new MyLocationData.Builder()
					.accuracy(bdLocation.getRadius()).direction(100)
					.latitude(bdLocation.getLatitude())
					.longitude(bdLocation.getLongitude()).build();
			baiduMap.setMyLocationData(databaiduMap);
			currentLatLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
			latitude = "" + bdLocation.getLatitude();
			longitude = "" + bdLocation.getLongitude();
			
			if (currentLatLng != null) {
				// The first fix with a network runs the query and clears firstLoad. The next fix,
				// or a first fix without a network, goes to the else branch, which stops location
				// and destroys the map.
				if (NetworkUtil.isNetworkAvailable(WebsiteActivity.this) && firstLoad) {
					queryAgents(latitude, longitude, page);
					firstLoad = false;
				} else {
					handler.sendEmptyMessage(3);
					locationClient.stop();
					baiduMap.setMyLocationEnabled(false);
					mapView.onDestroy();
					mapView = null;
				}
			}
		}
	}
    
    @Override
    public void onGlobalLayout() {
    	if (popupPending) {
    		if (popProgress != null) {
        		popProgress.showAtLocation(searchButton, Gravity.NO_GRAVITY, 0, 0);
    			popProgress.showAsDropDown(searchButton);
        	}
    		popupPending = false;
    	} 			
    }	
    
	@Override
	protected void onDestroy() {
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);	
		locationClient.unRegisterLocationListener(locationListener);
		// The location listener may already have destroyed the map and set it to null, so it is
		// destroyed here only if still present.
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}	
}
