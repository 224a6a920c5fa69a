/*
 * Shows a web page in a WebView, with a progress bar and a back button, and registers with
 * ActivityCollector. Chrome and view clients built with this activity handle page events. The back
 * key walks back through the WebView history before leaving the screen. initWebSettings turns on
 * JavaScript, zoom without built-in controls, a wide viewport and geolocation, and picks a default
 * zoom from screen density.
 */
package com.jalritix.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.jalritix.util.ActivityCollector;

public class BreakRulsActivity extends BaseActivity {
	ImageButton backButton;
	private WebView webView;
	ProgressBar progressBar;
	Handler handler = new BreakRulsHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		// Feature requests must come before any content is set, so this call runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去title栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_break_ruls);
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		backButton = (ImageButton) findViewById(R.id.imb_set_back);
		backButton.setOnClickListener(new BreakRulsCloseListener(this));
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.wv_query_break);
		webView.loadUrl("http://m.cheshouye.com/api/weizhang/?t=YOUR_APP_ID");
		webView.setWebChromeClient(new BreakRulsChromeClient(this));
		webView.setWebViewClient(new BreakRulsWebViewClient(this));
		initWebSettings();//设置
	}
	
	/**
	 * 页面返回事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key while history remains; otherwise the default handling,
		// normally finishing the activity, applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * 设置WebView的属性
	 */
	@SuppressLint("SetJavaScriptEnabled") 
	@SuppressWarnings("deprecation")
	public void initWebSettings() {
		WebSettings settings = webView.getSettings();
		// 如果访问的页面中要与Javascript交互，则WebView必须设置支持Javascript
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setGeolocationEnabled(true);// 支持定位
		// Density 240 gives FAR, 160 gives MEDIUM, and any other value, such as 320, gives CLOSE;
		// setDefaultZoom is deprecated, hence the suppression.
		int mDensity = getResources().getDisplayMetrics().densityDpi;
		if (mDensity == 240) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		} else if (mDensity == 160) {
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
