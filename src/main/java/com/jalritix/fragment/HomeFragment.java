/*
 * Builds the home screen: a banner carousel, a weather panel and a row of icons that open other
 * screens. createView starts two background tasks. One is BannerLoadThread, whose result comes
 * back as handler message 1. The other is a location lookup whose first fix picks the city and
 * starts a weather request. HomeHandler, on the main thread, fills the banner and weather views,
 * and the package-private fields let it and the click listeners reach them. onDestroy stops the
 * carousel, drops queued messages and releases the location client.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.g.BannerItem;
import com.jalritix.g.BannerView;
import com.jalritix.bean.WeatherBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.CityCodeLookup;
import com.jalritix.util.Constants;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {
    private Activity activity;
    /**
     * Rebuilt by showBanners on each call; each item's link holds its list index as text.
     */
    List<BannerItem> bannersBeenList;
    List<String> bannersTextList = new ArrayList();
    /**
     * Image URLs from the last banner reply; HomeHandler empties the list once the banners are
     * built from it.
     */
    List<String> bannersUrlList;
    private ImageView billIcon;
    private BannerView bannerVew;
    private ImageView carparkIcon;
    private String city;
    private ImageView myEtcIcon;
    private ImageView myParkIcon;
    private ImageView quancunIcon;
    private ImageView rechargeIcon;
    private ImageView websiteIcon;
    private String[] dummyCodes = {"111", "222", "333", "444", "555"};
    List<String> textList = new ArrayList();
    /**
     * Form parameters for the banner request; nothing is ever put into this map, so the post
     * carries an empty form.
     */
    private Map<String, String> params = new HashMap();
    LocationClient mLocationClient = null;
    BDLocationListener myListener = new MyLocationListener();
    /**
     * Guards the location callback so only the first fix stops the client and loads weather;
     * onDestroy resets it.
     */
    private boolean isFirstLoc = true;
    /**
     * Read from shared preferences in createView and again in onResume; the bill and Quancun icons
     * rely on this cached value.
     */
    boolean isLogin;
    SharedPreferences prefs;
    WeatherBean weather;
    /**
     * Created with the fragment, so it is bound to the looper of the thread that constructs the
     * fragment; BannerLoadThread posts to it from its worker thread.
     */
    Handler handler = new HomeHandler(this);
    private ViewPager bannerPager = null;
    private TextView msgText = null;
    private LinearLayout dotsLayout = null;
    LinearLayout weatherLayout = null;
    ImageView weatherIcon = null;
    TextView tempNowText = null;
    TextView weatherText = null;
    TextView addressText = null;
    TextView tempTodayText = null;

    /**
     * Runs the banner request on a new thread so the network call stays off the UI thread; the
     * result comes back through handler.
     */
    private void loadBanner(URL url2, Map<String, String> params) {
        BannerLoadThread load = new BannerLoadThread(this, params, url2);
        load.start();
    }

    public class MyLocationListener implements BDLocationListener {
        public MyLocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // The city is updated on every fix, but only the first fix triggers the weather
            // request.
            HomeFragment.this.city = location.getCity();
            // Only the first fix is used: stop locating and fetch the weather once
            if (HomeFragment.this.isFirstLoc) {
                HomeFragment.this.isFirstLoc = false;
                HomeFragment.this.mLocationClient.stop();
                // Without a network the weather is skipped and not retried, since isFirstLoc is
                // already false.
                if (NetworkUtil.isNetworkAvailable(HomeFragment.this.activity)) {
                    HomeFragment.this.loadWeather();
                }
            }
        }
    }

    private void initLocation() {
        this.mLocationClient = new LocationClient(getActivity().getApplicationContext());
        this.mLocationClient.registerLocationListener(this.myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setAddrType("all");
        option.setOpenGps(true);
        option.setIsNeedLocationPoiList(true);
        // Address data is requested because the listener reads the city name from each fix.
        option.setIsNeedAddress(true);
        option.setIgnoreKillProcess(false);
        this.mLocationClient.setLocOption(option);
        this.mLocationClient.start();
    }

    /**
     * Strips the administrative suffix from the located city, maps it to a city code through
     * CityCodeLookup, and requests that city's weather, which WeatherCallback handles. Any
     * exception is only printed, and the weather panel is left as it is.
     */
    private void loadWeather() {
        try {
            String code = CityCodeLookup.findCityCode(LoginHelper.stripAdministrativeSuffix(this.city), getActivity());
            String path = "http://wthrcdn.etouch.cn/weather_mini?citykey=" + code;
            URL url = new URL(path);
            HttpUtil.get("http://wthrcdn.etouch.cn/weather_mini?citykey=" + code, null, new WeatherCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView() {
        this.activity = getActivity();
        View parentView = View.inflate(getActivity(), R.layout.frag_home2, null);
        // SDK initialisation comes before initLocation creates the location client.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        initLocation();
        this.prefs = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // Login state is read before the listeners are wired, because BillClickListener and
        // QuancunClickListener check this cached flag.
        this.isLogin = this.prefs.getBoolean(Constants.successKey, false);
        this.carparkIcon = (ImageView) parentView.findViewById(R.id.iv_carpark);
        this.carparkIcon.setOnClickListener(new CarparkClickListener(this));
        this.websiteIcon = (ImageView) parentView.findViewById(R.id.iv_website);
        this.websiteIcon.setOnClickListener(new WebsiteClickListener(this));
        this.billIcon = (ImageView) parentView.findViewById(R.id.iv_bill);
        this.billIcon.setOnClickListener(new BillClickListener(this));
        this.rechargeIcon = (ImageView) parentView.findViewById(R.id.iv_rechange);
        this.rechargeIcon.setOnClickListener(new RechargeClickListener(this));
        this.quancunIcon = (ImageView) parentView.findViewById(R.id.iv_quancun);
        this.quancunIcon.setOnClickListener(new QuancunClickListener(this));
        this.myParkIcon = (ImageView) parentView.findViewById(R.id.iv_myPark);
        this.myParkIcon.setOnClickListener(new MyParkClickListener(this));
        this.myEtcIcon = (ImageView) parentView.findViewById(R.id.iv_myETC);
        this.myEtcIcon.setOnClickListener(new EtcClickListener(this));
        this.bannerPager = (ViewPager) parentView.findViewById(R.id.vp_viewPage);
        this.msgText = (TextView) parentView.findViewById(R.id.tv_msg);
        this.dotsLayout = (LinearLayout) parentView.findViewById(R.id.ll_dian);
        // The banner thread starts before the weather views are looked up; its reply only touches
        // the banner views, which are already bound above.
        try {
            loadBanner(new URL("http://app1.tollservice.example:8090/etcapp/api/showMainPageMessage"), this.params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.weatherLayout = (LinearLayout) parentView.findViewById(R.id.ll_weather);
        this.weatherLayout.setOnClickListener(new WeatherDetailClickListener(this));
        this.weatherIcon = (ImageView) parentView.findViewById(R.id.iv_weather);
        this.tempNowText = (TextView) parentView.findViewById(R.id.tv_temp_now);
        this.weatherText = (TextView) parentView.findViewById(R.id.tv_weather);
        this.addressText = (TextView) parentView.findViewById(R.id.tv_address);
        this.tempTodayText = (TextView) parentView.findViewById(R.id.tv_temp_today);
        return parentView;
    }

    @Override
    public void initViews() {
    }

    /**
     * Wraps each URL in a BannerItem whose link is its index and starts an auto-scrolling
     * BannerView; with two URLs the carousel gets items linked "0" and "1". A null list is only
     * logged.
     */
    final void showBanners(List<String> bannerLinks) {
        if (bannerLinks == null) {
            Logger.info("list为空");
            return;
        }
        Logger.info("获取list信息：：：" + bannerLinks.size());
        this.bannersBeenList = new ArrayList();
        for (int i = 0; i < bannerLinks.size(); i++) {
            BannerItem bean = new BannerItem();
            bean.setLink(i + "");
            bean.setImageUrl(bannerLinks.get(i));
            this.bannersBeenList.add(bean);
        }
        // getActivity() is null once the fragment is detached; in that case the items are built
        // but no carousel is created.
        if (getActivity() != null) {
            this.bannerVew = new BannerView(this.bannerPager, this.msgText, this.dotsLayout, getActivity(), this.bannersBeenList);
            this.bannerVew.startAutoScroll();
        }
    }

    @Override
    public void onResume() {
        // Re-read on each resume so a login made in another screen is seen by the listeners that
        // use the cached flag.
        this.isLogin = this.prefs.getBoolean(Constants.successKey, false);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (this.bannerVew != null) {
            this.bannerVew.stopAutoScroll();
        }
        // Queued messages for all three handler cases are dropped so none of them touches the
        // views after destruction.
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
        this.handler.removeMessages(2);
        if (this.mLocationClient != null) {
            this.mLocationClient.unRegisterLocationListener(this.myListener);
            this.mLocationClient.stop();
        }
        // Reset so a recreated view treats the next location fix as a first fix again.
        this.isFirstLoc = true;
        super.onDestroy();
    }
}
