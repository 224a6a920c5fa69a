/*
 * Shows a Baidu map of parking lots around the user and lets them pick one to view or navigate to.
 * Once onCreate has set up the views, map and location client, the first location fix centres the
 * map and, if the network is up, sends the city and coordinates to requestParkData.
 * showParkMarkers draws one marker per entry in parkList, and a marker tap or a result from the
 * list screen picks the highlighted lot and fills the bottom panel. The guide panel starts
 * navigation from currentLatLng, route results draw an overlay, and the back key removes that
 * overlay before it closes the screen.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalritix.baidunav.BNDemoMainActivity;
import com.jalritix.bean.PosInfoBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.DesCipher;
import com.jalritix.util.Logger;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.overlay.DrivingOverlay;
import com.jalritix.util.overlay.RouteOverlay;
import com.jalritix.util.overlay.TransitOverlay;
import com.jalritix.util.overlay.WalkingOverlay;
import com.jalritix.util.sensor.ForegroundTracker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the route listener so that routeSearch, which initRouteSearch points at this
 * activity, delivers its driving, transit and walking results to the three callbacks below.
 */
public class MarkerPosActivity extends BaseActivity implements OnGetRoutePlanResultListener{
	/**
	 * Matches the case 102 that onActivityResult acts on; any other result code is ignored.
	 */
	public static int posResultCode=102;
	public static int markerResultCode=103;
	private ImageButton backButton;
	private ImageView parkStatusImage;
    protected BaiduMap baiduMap;
    protected MapView mapView;
    private ImageView walkButton;
    private ImageView driveButton;
    private ImageButton relocateButton;
    /**
     * Overwritten by every location callback, including one that delivers null.
     */
    public static BDLocation currentLocation;
    LocationClient locationClient = null;
    BDLocationListener locationListener = new LocationReceiver();
    RouteLine routeLine = null;
    RoutePlanSearch routeSearch = null;
    RouteOverlay routeOverlay = null;    
    
    boolean hasStartPoint=false;
    boolean routeShown=false;
    /**
     * Set by the relocate button so that the next fix re-applies location data and switches the
     * map to following mode, then cleared in that same callback.
     */
    boolean locateOnce=false;

    /**
     * Starts at a fixed point so the pop view has an anchor before any park is known;
     * showParkMarkers and marker taps later overwrite it.
     */
    LatLng currentPos = new LatLng(34.788141,113.698835);
    /**
     * Stays null until the first non-null fix, which is why the guide click checks it before
     * building the navigation intent.
     */
    public static LatLng currentLatLng;
    private LatLng defaultPos = new LatLng(34.788141,113.698835);
    View popView;
    private TextView popTitle;
    private ImageView popExitButton;
    private TextView totalNumView,remainNumView,addressView,telView,priceView;
    //定义底部布局
    RelativeLayout bottomInfoLayout;
    private TextView jumpDesView;
    private TextView parkTitleView,nullNumView,priceTextView;
    private ImageView listButton;
    private LinearLayout guideLayout;
	private ForegroundTracker foregroundTracker;
	/**
	 * locationRadius, longitude and latitude keep the last fix so the orientation listener can
	 * rebuild location data with a new heading between fixes.
	 */
	float locationRadius;
	double longitude;
	double latitude;
	int clikPosition=-1;
	//获取实体类信息
	PosInfoBean.ParkMapMsgEntity selectedParkBean;
    /**
     * Must be non-null before showParkMarkers runs, because the loop calls parkList.size() without
     * a check.
     */
    List<PosInfoBean.ParkMapMsgEntity> parkList;
	private String parkTitle, parkPrice, parkPhone, parkContent;
	PosInfoBean pendingParkBean;
    private int totalParkNum, nullParkNum;
    private double parkX,parkY;

    private BitmapDescriptor markerIcon;
	/**
	 * ParkDataHandler: what == 0 carries the parking data, what == -1 hides the pop view.
	 */
	Handler handler = new ParkDataHandler(this);
    int requestCodeA = 100;
    int requestCodeB= 101;
    private boolean firstLocation=true;
    private String encodedLocation;
	/**
	 * Holds the "sendData" entry that the first location fix fills and requestParkData sends.
	 */
	private Map<String,String> requestParams=new HashMap<String, String>();
	PlanNode startNode =null;
	private ParkMarkerClickListener markerClickListener;
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.error("onCreate==========");
		// Registers with the collector before anything else runs; onDestroy removes it again.
		ActivityCollector.getInstance().addActivity(MarkerPosActivity.this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature only works before any content is set, so it has to come before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The Baidu SDK has to be initialized before a layout containing a MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		this.setContentView(R.layout.activity_find_park);
		// Order matters: initMap creates mapView and baiduMap, which initPopView and later
		// callbacks use, and initSensorTracker must run before onStart calls
		// foregroundTracker.start().
		initViews();
		initMap();
		initRouteSearch();
		initPopView();
		initSensorTracker();
    }
	private void initViews() {
		backButton=(ImageButton) findViewById(R.id.imb_park_back);
		backButton.setOnClickListener(new MarkerBackClickListener(this));
		relocateButton = (ImageButton) findViewById(R.id.bt_chongxindingwei);
		relocateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag tells the next location callback to apply the fix and turn on following
				// mode; starting the client asks for that fix.
				locateOnce=true;
				locationClient.start();
			}
		});
		//底部布局
		bottomInfoLayout = (RelativeLayout) findViewById(R.id.ll_pop_des);
		jumpDesView = (TextView) findViewById(R.id.tv_jump_des);
		parkTitleView=(TextView) findViewById(R.id.park_title);
		nullNumView=(TextView) findViewById(R.id.tv_null_num);
		priceTextView=(TextView) findViewById(R.id.tv_park_price);
		guideLayout=(LinearLayout) findViewById(R.id.tv_guide);
		parkStatusImage=(ImageView) findViewById(R.id.iv_tingchestatue);
		listButton=(ImageView) findViewById(R.id.iv_park_list);
		//事件监听
		bottomInfoLayout.setOnClickListener(new ParkDetailClickListener(this));
		jumpDesView.setOnClickListener(new ParkDetailClickListener(this));
    	guideLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (selectedParkBean==null) {
					return;
				}
				// The start point comes only from a location fix, so navigation cannot start until
				// at least one fix has arrived.
				if (currentLatLng==null) {
					LoginHelper.showToast(MarkerPosActivity.this, "当前未获取到您的起始坐标！");
					return;
				}
				//一步导航
				PlanNode startNode= PlanNode.withLocation(currentLatLng);
		        double tempParkX=selectedParkBean.getParkX();
		        double tempParkY=selectedParkBean.getParkY();
		        // Park records keep longitude in parkX and latitude in parkY, so the LatLng takes
		        // Y first; a park at X 113.7, Y 34.79 becomes LatLng(34.79, 113.7).
		        LatLng endPos = new LatLng(tempParkY, tempParkX);
		        PlanNode endNode = PlanNode.withLocation(endPos);
		        //创建导航intent
				Intent naviIntent=new Intent(MarkerPosActivity.this, BNDemoMainActivity.class);
				// Only the four coordinates go to the navigation screen, as doubles under the
				// startlat, startlon, endlat and endlon keys.
				naviIntent.putExtra("startlat", currentLatLng.latitude);
				naviIntent.putExtra("startlon", currentLatLng.longitude);
				naviIntent.putExtra("endlat", endPos.latitude);
				naviIntent.putExtra("endlon", endPos.longitude);
				startActivity(naviIntent);
			}
		});
    	listButton.setOnClickListener(new MarkerPosParkListListener(this));
	}
	private void initSensorTracker() {   
	    foregroundTracker=new ForegroundTracker(getApplicationContext());
	    foregroundTracker.setOrientationListener(new ForegroundTracker.OrientationListener() {
	      @Override
	      public void onOrientationChanged(float x) {
	        // Until the first fix arrives, latitude and longitude are still 0, so heading updates
	        // are dropped rather than putting the location dot at 0,0.
	        if (firstLocation) {
	          return;
	        }
	        MyLocationData locData = new MyLocationData.Builder()
	            .accuracy(locationRadius)
	            // 此处设置开发者获取到的方向信息，顺时针0-360
	            .direction(x).latitude(latitude)
	            .longitude(longitude).build();
	        baiduMap.setMyLocationData(locData);
	      }
	    });  
	  }

	private void initMap() {
        mapView = (MapView) findViewById(R.id.mapview);
        baiduMap = mapView.getMap();
        // Index 2 is removed before index 1 so that index 1 still refers to the same child when it
        // is removed.
        mapView.removeViewAt(2);
        mapView.removeViewAt(1);
		MapStatusUpdate materialStatusUpdate= MapStatusUpdateFactory.zoomTo(14);
		baiduMap.setMapStatus(materialStatusUpdate);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
	    // bd09ll asks for Baidu's own latitude and longitude, the same system the map and the park
	    // coordinates are drawn in.
	    option.setCoorType("bd09ll");
		// One fix every 60000 ms, which is once a minute while the client runs.
		int span=60000*1;
		option.setScanSpan(span);
		locationClient.setLocOption(option); 
    }
    private void requestParkData(Map<String, String> contentMap) {
    	ParkMapRecordThread parkMapRecordThread=new ParkMapRecordThread(MarkerPosActivity.this, contentMap);
    	parkMapRecordThread.start();
	}
    //定位回调函数
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			MarkerPosActivity.currentLocation = location;
			// A null fix or a missing map view skips all updates, but currentLocation has already
			// been set to null above.
			if (location != null && mapView != null) {
					Logger2.logWithTag("百度地图获取坐标成功");
					MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.build();
					locationRadius = location.getRadius();
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					// The location layer only moves on the first fix or after a relocate press;
					// later periodic fixes just refresh the cached values and currentLatLng.
					if (locateOnce == true) {
						baiduMap.setMyLocationData(locData);
						locateOnce = false;
						MyLocationConfiguration config = new MyLocationConfiguration(
								MyLocationConfiguration.LocationMode.FOLLOWING,
								true, null);
						baiduMap.setMyLocationConfigeration(config);
					}
					currentLatLng=new LatLng(location.getLatitude(),location.getLongitude());
					String district=location.getCity();
					// firstLocation is cleared here, so centring the map and requesting park data
					// happen on one fix only, even when the city is null and no request is made.
					if (firstLocation) {
						baiduMap.setMyLocationData(locData);
						firstLocation=false;
						LatLng latLng=currentLatLng;
						// 对地图的中心点进行更新
						MapStatusUpdate u2 = MapStatusUpdateFactory
								.newLatLng(latLng);
						baiduMap.animateMapStatus(u2);
						//请求停车场数据
						if (currentLatLng!=null&&district!=null) {
							// The payload is city, longitude and latitude joined by commas, for
							// example a city name followed by ",113.698835,34.788141", which then
							// goes through DesCipher.encrypt before it is stored under "sendData".
							encodedLocation=district+","+currentLatLng.longitude+","+currentLatLng.latitude;
							try {
								encodedLocation = DesCipher.encrypt(encodedLocation);
								requestParams.put("sendData", encodedLocation);
							} catch (Exception e) {
								e.printStackTrace();
							}
							//请求停车场信息
							boolean isNetworkAvailable=NetworkUtil.isNetworkAvailable(MarkerPosActivity.this);
							if (isNetworkAvailable) {
							  requestParkData(requestParams);
							}else{
								 // With no network, location and the location layer are shut
								 // down and a toast is shown.
								 locationClient.stop();
								 baiduMap.setMyLocationEnabled(false);
								 LoginHelper.showToast(MarkerPosActivity.this, "当前没有网络！");
							}
						}
					}
					
				}
		}

	}
	private void initRouteSearch() {
		// The listener set here is this activity, so each search result arrives in one of the
		// onGet…RouteResult methods below.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
	}
	private void initPopView() {
		//初始化pop窗口
		popView=View.inflate(getApplicationContext(), R.layout.pop, null);
		MapViewLayoutParams layoutParams = new MapViewLayoutParams.Builder()
		.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode)
		.position(currentPos).width(ViewGroup.LayoutParams.WRAP_CONTENT).height(ViewGroup.LayoutParams.WRAP_CONTENT).build();
		mapView.addView(popView, layoutParams);
		popView.setVisibility(View.INVISIBLE);
		popTitle=(TextView) popView.findViewById(R.id.title);
		popExitButton=(ImageView) popView.findViewById(R.id.exit);
		// These detail views are looked up on the activity's layout, not inside the pop view.
		totalNumView=(TextView) findViewById(R.id.tv_total_num);
		remainNumView=(TextView) findViewById(R.id.tv_remain_num);
		telView=(TextView) findViewById(R.id.tv_tel);
		priceView=(TextView) findViewById(R.id.tv_price);
		addressView=(TextView) findViewById(R.id.tv_address);
		driveButton=(ImageView) popView.findViewById(R.id.iv_drive);
		walkButton=(ImageView) popView.findViewById(R.id.iv_walk);
		// 地图点击事件处理
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
			@Override
			public void onMapClick(LatLng point) {
				// A tap on empty map closes the bottom park panel; POI taps return false and are
				// not handled here.
				if (bottomInfoLayout.isShown()) {
					bottomInfoLayout.setVisibility(View.GONE);
				}
			}
		});

	}
	
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// routeShown is set even when the search fails, and it decides what the back key does
		// next.
		routeShown=true;
		// Any error shows the toast, but only a null result or an ambiguous address stops here;
		// other errors fall through, draw nothing and still hide the pop view.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first route line is drawn; routeOverlay keeps it so the back key can remove
			// it.
			routeLine = result.getRouteLines().get(0);
			DrivingOverlay overlay=new DrivingOverlayView(baiduMap);
			routeOverlay = overlay;
			// The overlay replaces the park marker listener while the route is on the map.
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		if (popView.isShown()) {
			popView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Same flow as the driving callback, drawing the first transit line.
		routeShown=true;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			TransitOverlay overlay=new TransitOverlayView(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		if (popView.isShown()) {
			popView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Same flow as the driving callback, drawing the first walking line.
		routeShown=true;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null || result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			routeLine = result.getRouteLines().get(0);
			WalkingOverlay overlay=new WalkingOverlayView(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
		if (popView.isShown()) {
			popView.setVisibility(View.GONE);
		}
	}
	/**
	 * The route subclasses return start and end icons only when hasStartPoint is true and null
	 * otherwise; the transit and walking versions follow the same rule.
	 */
	private class DrivingOverlayView extends DrivingOverlay{
		public DrivingOverlayView(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public BitmapDescriptor getStartIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}
		@Override
		public BitmapDescriptor getEndIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}
	private class TransitOverlayView extends TransitOverlay{
		public TransitOverlayView(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public BitmapDescriptor getStartIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}
		@Override
		public BitmapDescriptor getEndIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}
	private class WalkingOverlayView extends WalkingOverlay{
		public WalkingOverlayView(BaiduMap baiduMap) {
			super(baiduMap);
		}
		@Override
		public BitmapDescriptor getStartIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			if (hasStartPoint) {
				return BitmapDescriptorFactory.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			// The first back press with a route shown removes it and resets the zoom to 14 without
			// leaving; the next press finishes the activity.
			if (routeShown) {
				routeOverlay.removeFromMap();
				MapStatusUpdate materialStatusUpdate= MapStatusUpdateFactory.zoomTo(14);
				baiduMap.setMapStatus(materialStatusUpdate);
				routeShown=false;
			}else{
				finish();
			}
			// Back is always consumed here; other keys go to the superclass.
			flag=true;
		}else{
			flag=super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger2.logWithTag("onActivityResult");
		switch (resultCode) {
		// Only result code 102 is handled; the request code is not checked, so any screen that
		// returns 102 with these extras takes this path.
		case 102:
			  Logger2.logWithTag("onActivityResult::::102");
			  Logger.info("返回位置");
			  int clikPosition = -1;
		      //获取返回位置数据
		      selectedParkBean = (PosInfoBean.ParkMapMsgEntity) data.getSerializableExtra("parkMapMsgBean");
		      clikPosition=data.getIntExtra("position", -1);
		      // Coordinates are swapped as in the guide click: Y is latitude and X is longitude.
		      currentPos=new LatLng(selectedParkBean.getParkY(), selectedParkBean.getParkX());
			  // 对地图的中心点进行更新
			  MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(currentPos);
			  // Two status updates are applied in turn, first centring on the park and then
			  // zooming to 16.
			  baiduMap.setMapStatus(u2);
			  MapStatusUpdate materialStatusUpdate= MapStatusUpdateFactory.zoomTo(16);
			  baiduMap.setMapStatus(materialStatusUpdate);
			  //显示当前选中点
		      showParkMarkers(clikPosition);
		      if(selectedParkBean!=null){
		    	  bottomInfoLayout.setVisibility(View.VISIBLE);
				  parkTitleView.setText(selectedParkBean.getTitle());
				  priceTextView.setText("收费标准："+selectedParkBean.getPrice());
				  nullNumView.setText("空车位数："+selectedParkBean.getNullParkNum());
			  }else{
				 LoginHelper.showToast(MarkerPosActivity.this, "未获取到该停车场信息！");
			  }
		      
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}
	@Override
	protected void onStart() {
		// Enables the location layer and starts the client and heading tracker; onStop turns off
		// the same three.
		baiduMap.setMyLocationEnabled(true);
		if(locationClient!=null){
			locationClient.start();
		} 
		foregroundTracker.start();
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		if(locationClient!=null){
			locationClient.stop();
		}
		foregroundTracker.stop();
	}
	@Override
	protected void onDestroy() {
		// Frees the pop view's drawing cache only when it is visible.
		if (popView.isShown()) {
			popView.destroyDrawingCache();
		}
		// The location client is stopped before the map view and route search are destroyed, so no
		// fix arrives into a destroyed map.
		locationClient.stop();
		mapView.onDestroy();
		routeSearch.destroy();
		ActivityCollector.getInstance().removeActivity(MarkerPosActivity.this);
		super.onDestroy();
	}

	  //显示停车场地图位置
		void showParkMarkers(int flag){
			// clear() wipes every overlay, including any route drawn before, so markers are
			// rebuilt from parkList each time.
			baiduMap.clear();
			if (markerClickListener!=null) {
				// The old listener is removed first so repeated redraws do not stack several
				// marker listeners.
				baiduMap.removeMarkerClickListener(markerClickListener);
			}
			for (int i = 0; i < parkList.size(); i++) {
				// These fields are overwritten on each pass, so after the loop they hold the last
				// park's values.
				parkTitle=parkList.get(i).getTitle();
				totalParkNum = parkList.get(i).getTotalParkNum();
				nullParkNum = parkList.get(i).getNullParkNum();
				parkPrice = parkList.get(i).getPrice();
				parkPhone=parkList.get(i).getPhone();
				parkContent=parkList.get(i).getContent();
				parkX=parkList.get(i).getParkX();
				parkY=parkList.get(i).getParkY();
						// The highlighted index gets the first icon pair, all others the second;
						// within each pair, nullParkNum 0 means full. With flag 2, a park at index
						// 2 with 5 free places gets icon_empty, while index 0 with 0 free gets
						// icon_full2.
						if (i==flag) {
							if (nullParkNum != 0) {
								markerIcon=BitmapDescriptorFactory
										.fromResource(R.mipmap.icon_empty);
							}else {
								markerIcon=BitmapDescriptorFactory
										.fromResource(R.mipmap.icon_full);
							}
						}else {
							if (nullParkNum != 0) {
								markerIcon=BitmapDescriptorFactory
										.fromResource(R.mipmap.icon_empty2);
							}else {
								markerIcon=BitmapDescriptorFactory
										.fromResource(R.mipmap.icon_full2);
							}
						}
						// currentPos moves to each marker in turn and ends at the last park.
						currentPos = new LatLng(parkY, parkX);
						OverlayOptions options = new MarkerOptions()
								.position(currentPos).icon(markerIcon)
								.draggable(false);
						
						final Marker marker = (Marker) baiduMap.addOverlay(options);
						// The bean and index are attached to the marker so the click listener can
						// recover which park was tapped.
						Bundle bundle=new Bundle();
						bundle.putSerializable("bean", parkList.get(i));
						bundle.putInt("position", i);
						marker.setExtraInfo(bundle);
			}
			markerClickListener=new ParkMarkerClickListener();
			// 给marker添加点击事件
			baiduMap.setOnMarkerClickListener(markerClickListener);
		}
		//mark被点击事件监听
		class ParkMarkerClickListener implements BaiduMap.OnMarkerClickListener{
			@Override
			public boolean onMarkerClick(Marker marker) {
				Logger2.logWithTag("mark被点击了");
				// Markers with no extra info, such as route start and end icons, are ignored, but
				// the tap is still consumed because the method returns true.
				if (marker.getExtraInfo()!=null) {
					selectedParkBean=(PosInfoBean.ParkMapMsgEntity) marker.getExtraInfo().get("bean");
					Logger.info("2Marker被点击了。。"+selectedParkBean.getTitle());
					MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(marker.getPosition());
					baiduMap.setMapStatus(u2);
					MapStatusUpdate materialStatusUpdate= MapStatusUpdateFactory.zoomTo(16);
					baiduMap.setMapStatus(materialStatusUpdate);
					Logger2.logWithTag("点击mark我的坐标::"+currentPos.longitude+":::"+currentPos.latitude);
					// The index stored in the marker bundle decides which marker is highlighted
					// when showParkMarkers redraws them.
					final int clikPosition = marker.getExtraInfo().getInt("position");
			          Logger.info("clikPosition====="+clikPosition);
			          // Redrawing clears the map and installs a new listener that replaces this
			          // one.
			          showParkMarkers(clikPosition);
			          // Set after the redraw, because showParkMarkers leaves currentPos at the
			          // last park in the list.
			          currentPos=marker.getPosition();
					if(selectedParkBean!=null){
						bottomInfoLayout.setVisibility(View.VISIBLE);
						parkTitleView.setText(selectedParkBean.getTitle());
						priceTextView.setText("收费标准："+selectedParkBean.getPrice());
						nullNumView.setText("空车位数："+selectedParkBean.getNullParkNum());
						//0,没有空位；1，有空位
						  if(selectedParkBean.getNullParkNum()==0){
							  parkStatusImage.setImageResource(R.mipmap.chewei_less);
						  }else{
							  parkStatusImage.setImageResource(R.mipmap.chewei_full);
						  }
					}else{
						LoginHelper.showToast(MarkerPosActivity.this, "未获取到该停车场信息！");
					}

				}
				// Returning true consumes every tap on a marker.
				return true;
			}

		}
}
