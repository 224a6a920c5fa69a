/*
 * Shows the weather for one city from a WeatherBean passed in the starting Intent. The header
 * shows today's entry, which is the first forecast element, and a ListView shows five forecast
 * rows that WeatherDetailHandler fills after messages sent by updateForecast. Air quality comes
 * from a pm2.5 web request whose text is cached in DiskCache. That cache is emptied once per day,
 * tracked by a date stored in SharedPreferences. Pulling to refresh repeats the air-quality
 * request, and a method code tells the callback which case it handles.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.bean.WeatherBean;
import com.jalritix.bean.WeatherBean.DataEntity;
import com.jalritix.bean.WeatherBean.DataEntity.ForecastEntity;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.util.DiskCache;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.WeatherIcons;

import java.util.List;

/**
 * 查看天气详情
 */
public class WeatherDetailActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private WeatherBean weatherBean;
	private DataEntity city;
	private ForecastEntity todayForecast;
	private ImageButton backButton;
	private TextView addressText, tempNowText, tempTodayText, weatherText;
	TextView airQualityText;
	private ImageView weatherImage;
	ListView forecastList;
	ForecastAdapter forecastAdapter;
	private List<ForecastEntity> forecasts;
	SwipeRefreshLayout refreshLayout;
	DiskCache cacheHelper;
	private SharedPreferences prefs;
	private String weatherCacheKey = "weather_cache";// 存储的缓存名称
	String pm25CacheKey = "weatherpm2d5_cache";
	

	Handler handler = new WeatherDetailHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_weather_detail);
		prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);

		// The Intent must carry a serializable "weatherBean" extra with at least one forecast
		// entry; otherwise the lines below throw.
		weatherBean = (WeatherBean) getIntent().getSerializableExtra(
				"weatherBean");		
		city = weatherBean.getData();		
		todayForecast = weatherBean.getData().getForecast().get(0);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
		refreshLayout.setColorScheme(R.color.color1, R.color.color2,
				R.color.color3, R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		backButton = (ImageButton) findViewById(R.id.ib_weather_back);
		backButton.setOnClickListener(new WeatherDetailBackListener(this));
		addressText = (TextView) findViewById(R.id.tv_address);
		tempNowText = (TextView) findViewById(R.id.tv_temp_now);
		tempTodayText = (TextView) findViewById(R.id.tv_temp_today);
		airQualityText = (TextView) findViewById(R.id.tv_air_quality);
		weatherText = (TextView) findViewById(R.id.tv_weather);
		weatherImage = (ImageView) findViewById(R.id.iv_weather_img);
		forecastList = (ListView) findViewById(R.id.lv_weather);

		addressText.setText(city.getCity());
		tempNowText.setText(city.getWendu() + "℃");
		// Keeps characters 2 to 4 of the high text and everything from index 2 of the low text.
		// With a high of "高温 28℃" and a low of "低温 18℃", this shows " 28/ 18℃". A high shorter
		// than five characters throws.
		tempTodayText.setText(todayForecast.getHigh().substring(2, 5) + "/"
				+ todayForecast.getLow().substring(2));
		weatherText.setText(todayForecast.getType());

		// 加载天气图标
		WeatherIcons.loadDayIcons();
		// Day icons are loaded before getDayIcon looks up the type; the list rows use getNightIcon
		// instead.
		int resId = WeatherIcons.getDayIcon(todayForecast.getType());
		weatherImage.setBackgroundResource(resId);
		// way 1 sends message 0 at once, so the list is filled during creation.
		updateForecast(city, 1);
		cacheHelper = DiskCache.getCache(this, Constants.weatherCacheKey);


		// 日期变化后清空空气质量缓存
		int nowDate = Integer.parseInt(DateUtils.formatRawNowAlt());
		// With no stored day, the default 0 makes any positive parsed date count as new, so the
		// first launch clears the air-quality cache.
		int lastDate = prefs.getInt(Constants.lastDayKey, 0); 
		// Only a strictly greater date clears the cache and stores the new day; an equal or
		// earlier value keeps the cache.
		if (nowDate > lastDate) {
		    cacheHelper.put(pm25CacheKey, "");
		    prefs.edit().putInt(Constants.lastDayKey, nowDate).commit();		
		}
		
		String pm25CacheData = cacheHelper.get(pm25CacheKey);
		// A missing or empty cache entry leads to a request when the network is up; otherwise the
		// cached text is shown and no request is made.
		if(TextUtils.isEmpty(pm25CacheData)) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				LoginHelper.showToast(this, "没有网络");
			} else {
				requestPm25(1);
			}
		} else {
			airQualityText.setText(pm25CacheData);
		}	
	}
	
	/**
	 * 请求空气质量状况
	 * @param method 1、第一次进入请求；2、下拉刷新请求
	 */
	private void requestPm25(final int method) {		
		String url = "http://www.pm25.in/api/querys/pm2_5.json?city=" + city.getCity() + "&token=YOUR_PM25_TOKEN&stations=no";
		// No request params are passed (null), and Pm2d5Callback receives the method code along
		// with this activity.
		HttpUtil.get(url, null, new Pm2d5Callback(this, method));

	}
	
	/**
	 * 显示天气预报
	 * @param city
	 * @param way 1:将5天的预报显示,  2：下拉刷新显示 
	 */	
	private void updateForecast(DataEntity city, int way) {
		// Stores the list that the adapter reads. way 1 sends message 0 now, way 2 sends message 1
		// after 500 ms, and any other value only replaces the list.
		forecasts = city.getForecast();
		if (way == 1) {
			handler.sendEmptyMessage(0);
		} else if (way == 2) {
			handler.sendEmptyMessageDelayed(1, 500);
		}
		
	}

	/**
	 * 天气预报的适配器
	 */
	class ForecastAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The row count is fixed at five, so getView reads forecasts indices 0 to 4, and a
			// list with fewer than five entries throws when those rows are drawn.
			return 5;
		}

		@Override
		public Object getItem(int position) {

			// getItem and getItemId return fixed placeholders, because row data is read straight
			// from forecasts.
			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ForecastViewHolder holder;
			ForecastEntity weather = forecasts.get(position);
			// A row is inflated only when no recycled view is offered. Its child views are kept in
			// a ForecastViewHolder tag so that recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(WeatherDetailActivity.this,
						R.layout.list_weather_item, null);
				holder = new ForecastViewHolder();
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_data_img);
				holder.dateText = (TextView) convertView.findViewById(R.id.tv_data);
				holder.weatherIcon = (ImageView) convertView.findViewById(R.id.iv_weather_img2);
				holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
				holder.tempText = (TextView) convertView.findViewById(R.id.tv_temp);
				convertView.setTag(holder);
				
			} else {
				holder = (ForecastViewHolder) convertView.getTag();
			}
			int iconRes = WeatherIcons.getNightIcon(weather.getType());
			// Rows 0 and 1 are labelled 今天 and 明天; later rows use part of the date text.
			if (position == 0) {
				holder.icon.setBackgroundResource(R.mipmap.weather_today);
				holder.dateText.setText("今天");
				holder.weatherIcon.setBackgroundResource(iconRes);
				holder.descText.setText(weather.getType());
				holder.tempText.setText(weather.getHigh().substring(2, 5) + "/"
						+ weather.getLow().substring(2));
				
			} else if (position == 1) {
				holder.icon.setBackgroundResource(R.mipmap.weather_other);
				holder.dateText.setText("明天");
				holder.weatherIcon.setBackgroundResource(iconRes);
				holder.descText.setText(weather.getType());
				holder.tempText.setText(weather.getHigh().substring(2, 5) + "/"
						+ weather.getLow().substring(2));
	
			} else {
				holder.icon.setBackgroundResource(R.mipmap.weather_other);
				String strDate = weather.getDate();
				// Keeps the last three characters of the date, e.g. "星期四" from "3日星期四"; a date
				// shorter than three characters throws.
				holder.dateText.setText(strDate.substring(strDate.length() -3));
				holder.weatherIcon.setBackgroundResource(iconRes);
				holder.descText.setText(weather.getType());
				holder.tempText.setText(weather.getHigh().substring(2, 5) + "/"
						+ weather.getLow().substring(2));
	
			}
			return convertView;
		}	
	}

	/**
	 * Holds one row's views; it is created once per inflated row and reused through the view tag.
	 */
	private class ForecastViewHolder {
		public ImageView icon;
		public TextView dateText;
		public ImageView weatherIcon;
		public TextView descText;
		public TextView tempText;
		
	}
	
	@Override
	public void onRefresh() {
		// Without a network, the spinner is stopped here at once; otherwise requestPm25(2) is sent
		// and the spinner is left running.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			LoginHelper.showToast(this, "没有网络");
			refreshLayout.setRefreshing(false);
		} else {
			requestPm25(2);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	
}
