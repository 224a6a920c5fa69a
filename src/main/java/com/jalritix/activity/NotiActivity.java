/*
 * Shows the important-notice web page in a WebView with JavaScript, zoom support and geolocation
 * turned on. onCreate loads the page and attaches chrome and web-view clients built with this
 * activity. The back key walks the WebView's history before leaving. The activity is registered
 * with ActivityCollector from onCreate to onDestroy.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.jalritix.util.ActivityCollector;

/**
 * 
 * 类说明 :重要通知
 */
public class NotiActivity extends BaseActivity {
	private WebView webView;
	ProgressBar progressBar;
	Handler handler = new NotiHandler(this);
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noti);
		
		backButton = (ImageButton) findViewById(R.id.imb_noti_back);
		backButton.setOnClickListener(new NotiCloseListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.wv_notice);
		
		webView.loadUrl("http://api.example:8090/etcapp/api/servicenoticelist/service.html");
		webView.setWebChromeClient(new NotiChromeClient(this));
		webView.setWebViewClient(new NotiWebViewClient(this));
		initWebSettings();
	}
	
	/**
	 * 监听按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history. It only leaves the activity once the WebView cannot
		// go back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView.canGoBack())) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化Webview的一些配置
	 */
	public void initWebSettings() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		// Zoom is supported through gestures while the built-in zoom buttons stay off.
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setLoadWithOverviewMode(true);
		// A wide viewport together with overview mode makes wide pages start zoomed out to fit the
		// screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setGeolocationEnabled(true);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenDensity = metrics.densityDpi;

		// The default zoom follows screen density. High density uses FAR and medium uses MEDIUM.
		// Every other density, low and extra-high included, uses CLOSE.
		if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
	}

	/**
	 * 注销
	 */
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
