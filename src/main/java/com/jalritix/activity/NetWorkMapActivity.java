/*
 * Shows a destination from the intent on a Baidu map, tracks the device's own position, and plans
 * a driving or walking route from that position to the destination. onCreate reads the
 * coordinates, then initMap zooms and centres the map and starts location updates,
 * addDestinationMarker places the marker, showPopup attaches a floating panel with drive, walk and
 * close buttons, and initRouteSearch registers this activity for route results. LocationListener
 * keeps currentLocation up to date, the panel buttons start a search from it, and the route
 * callbacks draw the first returned route and hide the panel. The back key first removes a shown
 * route and restores the panel, and only closes the screen when no route result is pending.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalritix.util.ActivityCollector;
import com.jalritix.util.overlay.DrivingOverlay;
import com.jalritix.util.overlay.RouteOverlay;
import com.jalritix.util.overlay.TransitOverlay;
import com.jalritix.util.overlay.WalkingOverlay;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MapViewLayoutParams.ELayoutMode;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

public class NetWorkMapActivity extends BaseActivity implements OnGetRoutePlanResultListener {
	private ImageButton backButton;
	protected MapView mapView;
	double longitude;
	double latitude;
	private String placeName;
	/**
	 * Target of every route search. It is set from the intent and replaced by the position of any
	 * marker the user clicks.
	 */
	private LatLng destination;
	protected BaiduMap baiduMap;
	LocationClient locationClient = null;
	BDLocationListener locationListener = new LocationListener();
	/**
	 * Stays null until the first location fix arrives. The drive and walk buttons refuse to search
	 * while it is null.
	 */
	protected LatLng currentLocation;
	RouteLine routeLine = null;
	RoutePlanSearch routeSearch = null;
	/**
	 * The last route overlay drawn, kept so that the back key can remove it from the map.
	 */
	RouteOverlay routeOverlay = null;
	/**
	 * While this is false, all three overlay subclasses return null for their start and end icons.
	 */
	boolean showEndpointIcons = false;
	/**
	 * Set by every route callback, even a failed one, and cleared by the back key. It decides
	 * whether back resets the map or finishes the activity.
	 */
	boolean hasRouteResult = false;
	PlanNode startNode = null;
	View popupView;
	private ImageView driveButton;
	private ImageView walkButton;
	private ImageView exitButton;
	private TextView titleText;
	private Button navigateButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registers this activity with ActivityCollector. onDestroy removes it again.
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The map SDK is initialised before setContentView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_webservice);

		backButton = (ImageButton) findViewById(R.id.imb_web_back);
		backButton.setOnClickListener(new NetWorkMapCloseListener(this));
		// 得到intent参数
		latitude = Double.parseDouble(getIntent().getStringExtra("y"));
		longitude = Double.parseDouble(getIntent().getStringExtra("x"));
		placeName = getIntent().getStringExtra("name");
		// destination must exist before initMap centres the map on it and before showPopup anchors
		// the panel to it.
		destination = new LatLng(latitude, longitude);
		navigateButton = (Button) findViewById(R.id.bt_daohang);
		navigateButton.setOnClickListener(new NetWorkMapNavListener(this));
		// 初始化地图
		initMap();
		// 添加覆盖物
		addDestinationMarker();
		// 显示popup
		showPopup();
		// 初始化RouteSearch对象，并注册搜索结果监听者
		initRouteSearch();
	}

	/** 初始化地图 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.mapview);
		baiduMap = mapView.getMap();
		// Removes two child views of the MapView. The higher index goes first, so removing index 2
		// does not shift the child at index 1.
		mapView.removeViewAt(2);
		mapView.removeViewAt(1);
		// 设置放大级别
		MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(14);
		// Zoom level 14 is applied first, then the centre, both through separate status updates.
		baiduMap.setMapStatus(u1);
		// 设置显示中心
		MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(destination);
		baiduMap.setMapStatus(u2);
		// 开启定位服务
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		baiduMap.setMyLocationEnabled(true);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 60000 ms, which is once a minute.
		option.setScanSpan(60000);
		option.disableCache(false);
		locationClient.setLocOption(option);
		// Fixes arrive asynchronously in LocationListener.onReceiveLocation, so currentLocation is
		// not yet set when onCreate returns.
		locationClient.start();
	}

	/** 添加覆盖物并设置监听者 */
	private void addDestinationMarker() {
		// 点标记物图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.mipmap.web_location);
		// 设置经纬度
		destination = new LatLng(latitude, longitude);
		// 设置覆盖物属性
		MarkerOptions option = new MarkerOptions();
		option.position(destination).icon(bitmap).draggable(false);
		// 在地图上添加Marker，并注册监听者
		baiduMap.addOverlay(option);
		// This runs again after each baiduMap.clear(). Each time it re-registers
		// MarkerClickListener, replacing the overlay listener that a route callback may have set.
		baiduMap.setOnMarkerClickListener(new MarkerClickListener());
	}

	/** 初始化RouteSearch对象 */
	private void initRouteSearch() {
		// 初始化路线搜索对象
		routeSearch = RoutePlanSearch.newInstance();
		// Results of both kinds of search come back through the three onGet...RouteResult methods
		// of this activity.
		routeSearch.setOnGetRoutePlanResultListener(this);
	}
	
	/**
	 * 显示popup
	 */
	private void showPopup() {
		// Each call inflates a new panel and rebinds the button and title fields. The previous
		// panel must therefore be taken off mapView first, as onKeyDown does.
		popupView = View.inflate(getApplicationContext(), R.layout.pop_net, null);
		// 获得MapViewLayoutParams
		com.baidu.mapapi.map.MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		// 设置参数
		MapViewLayoutParams params = builder.layoutMode(ELayoutMode.mapMode)
				.position(destination).width(LayoutParams.WRAP_CONTENT)
				.height(LayoutParams.WRAP_CONTENT).yOffset(-55).build();
		// 获取popup中的控件
		driveButton = (ImageView) popupView.findViewById(R.id.iv_drive);
		walkButton = (ImageView) popupView.findViewById(R.id.iv_walk);
		exitButton = (ImageView) popupView.findViewById(R.id.exit);
		titleText = (TextView) popupView.findViewById(R.id.title);
		// Falls back to a fixed title when the intent carried no name or an empty one.
		if (!TextUtils.isEmpty(placeName)) {
			titleText.setText(placeName);
		} else {
			titleText.setText("默认显示网点_中原通网点");
		}
		// 设置监听者
		PlanClickListener listener = new PlanClickListener();
		driveButton.setOnClickListener(listener);
		walkButton.setOnClickListener(listener);
		exitButton.setOnClickListener(listener);
		// 添加popup
		mapView.addView(popupView, params);
		baiduMap.setOnMapClickListener(new NetWorkMapClickListener(this));
	}

	/**
	 * 定位请求监听者
	 */
	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			//拿到地图实例并显示自己位置
			if (location != null && mapView != null) {
				// Fixes are ignored when they are null or when there is no map view. Direction is
				// always 100 rather than taken from the fix.
				MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				.direction(100)
				.latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);
				// The starting point for the next route search.
				currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
			}
		}
	}
	
	/**
	 * 定位标记物点击监听者
	 */
	class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

		/**
		 * Moves the panel onto the clicked marker, shows it and makes that marker the new
		 * destination. Returning true consumes the click.
		 */
		@Override
		public boolean onMarkerClick(Marker marker) {
			// 获得MapViewLayoutParams
			MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
			// 设置参数
			MapViewLayoutParams params = builder.layoutMode(ELayoutMode.mapMode)
					.position(marker.getPosition()).width(LayoutParams.WRAP_CONTENT)
					.height(LayoutParams.WRAP_CONTENT).yOffset(-55).build();
			// 更新地图图层中popupView的显示参数
			mapView.updateViewLayout(popupView, params);
			popupView.setVisibility(View.VISIBLE);
			//改变标题名称
			destination = marker.getPosition();
			if (!TextUtils.isEmpty(placeName)) {
				titleText.setText(placeName);
			}
			// 设置监听者
			PlanClickListener listener = new PlanClickListener();
			// The same single listener instance handles all three panel buttons, told apart by
			// view id in onClick.
			driveButton.setOnClickListener(listener);
			walkButton.setOnClickListener(listener);
			exitButton.setOnClickListener(listener);
			return true;
		}
		
	}
	
	/**
	 * popup中textView点击监听者
	 */
	private class PlanClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Drive and walk need a location fix. The exit button passes this guard even without
			// one.
			if (currentLocation == null && v.getId() != R.id.exit) {
				Toast.makeText(NetWorkMapActivity.this, "未获取到当前位置",
						Toast.LENGTH_SHORT).show();
				return;
			}
			routeLine = null;
			// clear() removes every overlay, the destination marker included, so every branch
			// calls addDestinationMarker to put it back.
			baiduMap.clear();
			startNode = PlanNode.withLocation(currentLocation);
			PlanNode endNode = PlanNode.withLocation(destination);
			//选择查询
			if (v.getId() == R.id.iv_drive) {
				// The search is asynchronous. Its result arrives in onGetDrivingRouteResult, which
				// hides the panel again.
				routeSearch
						.drivingSearch((new DrivingRoutePlanOption())
								.from(startNode).to(endNode));
				popupView.setVisibility(View.INVISIBLE);
				addDestinationMarker();
			} else if (v.getId() == R.id.iv_walk) {
				routeSearch
						.walkingSearch((new WalkingRoutePlanOption())
								.from(startNode).to(endNode));
				popupView.setVisibility(View.INVISIBLE);
				addDestinationMarker();
			} else if (v.getId() == R.id.exit) {
				// Exit only hides the panel and resets the zoom to 14. No search is started.
				popupView.setVisibility(View.INVISIBLE);
				MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14);
				baiduMap.setMapStatus(msu);
				addDestinationMarker();
			}
		}
	}

	/**
	 * 重写路径规划的各种监听接口
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Set true even on failure, so that a later back press resets the view instead of closing
		// the screen.
		hasRouteResult = true;
		// A toast appears for a null result or any error, the ambiguous-address error included.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(NetWorkMapActivity.this, "未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		// On a null result or an ambiguous-address error the panel is left as it is. On any other
		// error the panel is hidden but nothing is drawn.
		if (result != null && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Only the first route line returned is used.
				routeLine = result.getRouteLines().get(0);
				DrivingOverlay overlay = new DrivingRouteOverlay(baiduMap);
				routeOverlay = overlay;
				// The overlay takes over marker clicks until addDestinationMarker registers
				// MarkerClickListener again.
				baiduMap.setOnMarkerClickListener(overlay);
				overlay.setData((DrivingRouteLine) result
						.getRouteLines().get(0));
				overlay.addToMap();
				// zoomToSpan fits the camera to the drawn route.
				overlay.zoomToSpan();
			}
			if (popupView.isShown())
				popupView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// Same flow as onGetDrivingRouteResult, using a transit overlay. This class itself only
		// issues driving and walking searches.
		hasRouteResult = true;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(NetWorkMapActivity.this, "未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		if (result != null && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				routeLine = result.getRouteLines().get(0);
				TransitOverlay overlay = new TransitRouteOverlay(baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData((TransitRouteLine) result
						.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
			if (popupView.isShown())
				popupView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// Same flow as onGetDrivingRouteResult, using a walking overlay.
		hasRouteResult = true;
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(NetWorkMapActivity.this, "未找到结果",
					Toast.LENGTH_SHORT).show();
		}
		if (result != null && result.error != SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				routeLine = result.getRouteLines().get(0);
				WalkingOverlay overlay = new WalkingRouteOverlay(
						baiduMap);
				baiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData((WalkingRouteLine) result
						.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
			if (popupView.isShown())
				popupView.setVisibility(View.GONE);
		}
	}

	/**
	 * 定义路径图层管理器
	 */
	private class DrivingRouteOverlay extends DrivingOverlay {

		public DrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			// The driving, walking and transit overlay subclasses differ only in their base class.
			// Each returns the b_icon_st start icon and the b_icon_en end icon only while
			// showEndpointIcons is true, and null otherwise.
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}

	/**
	 * Walking variant, with the same icon rule as DrivingRouteOverlay.
	 */
	private class WalkingRouteOverlay extends WalkingOverlay {

		public WalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}

	/**
	 * Transit variant, with the same icon rule as DrivingRouteOverlay.
	 */
	private class TransitRouteOverlay extends TransitOverlay {

		public TransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			if (showEndpointIcons) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.b_icon_en);
			}
			return null;
		}
	}

	/**
	 * 监听按键，完成路径显示到退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back after any route result, successful or not, returns the map to its start state
			// instead of finishing.
			if (hasRouteResult) {
				if (routeOverlay != null) {
					// Only the route overlay is removed. The destination marker that was re-added
					// after the search stays.
					routeOverlay.removeFromMap();
				}
				// 设置放大级别
				MapStatusUpdate u1 = MapStatusUpdateFactory.zoomTo(14);
				baiduMap.setMapStatus(u1);
				// 设置显示中心
				MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(destination);
				baiduMap.setMapStatus(u2);
				//显示popup
				mapView.removeView(popupView);
				showPopup();
				hasRouteResult = false;
				return true;
			} else {
				// With no route result pending, back closes the activity.
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The MapView is given its own resume and pause calls inside the matching activity
		// callbacks.
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (popupView.isShown()) {
			popupView.destroyDrawingCache();
		}
		// Location updates and route search are stopped before the map view is destroyed, and the
		// activity leaves ActivityCollector last.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		routeSearch.destroy();
		mapView.onDestroy();
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
