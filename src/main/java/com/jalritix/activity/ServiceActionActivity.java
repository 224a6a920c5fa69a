/*
 * Shows a service news page in a WebView. onCreate loads a fixed page and attaches a chrome client
 * and a web view client, both built with this activity. configureWebSettings then enables
 * JavaScript, zoom without on-screen controls, a wide viewport and geolocation, and picks a
 * default zoom from the screen density. The back key steps through the WebView's history before it
 * leaves the activity.
 */
package com.jalritix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.jalritix.util.ActivityCollector;

/*
 * 服务动态详情（点击服务动态列表，跳到服务动态）
 */
public class ServiceActionActivity extends BaseActivity {
	private ImageButton backButton;
	private WebView webView;
	ProgressBar progressBar;

	/**
	 * Created during field initialization, before onCreate runs, with a reference to this
	 * activity.
	 */
	Handler handler = new ServiceActionHandler(ServiceActionActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_service_act);

		this.backButton = (ImageButton) findViewById(R.id.imb_website_back);
		this.backButton
				.setOnClickListener(new ServiceActionFinishListener(
						ServiceActionActivity.this));

		// 进度条
		this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

		this.webView = (WebView) findViewById(R.id.wv_ser_action);
		this.webView.loadUrl("http://server.example:8090/etcapp/api/servicedynamicslist/service.html");
		this.webView.setWebChromeClient(new ServiceActionChromeClient(
					ServiceActionActivity.this));
		this.webView.setWebViewClient(new ServiceActionWebViewClient(
				ServiceActionActivity.this));

		// The settings are applied after loadUrl has already been called for the page.
		configureWebSettings();
	}

	/**
	 * 返回上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 重写返回按钮事件
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			// Back moves one page back inside the WebView while history exists. On the first page
			// it falls through to the default key handling.
			this.webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 缩放网页显示全面
	 */
	@SuppressWarnings("deprecation")
	public void configureWebSettings() {
		WebSettings webSettings = this.webView.getSettings();

		webSettings.setJavaScriptEnabled(true);

		// 不显示缩放工具
		webSettings.setBuiltInZoomControls(false);
		// 支持缩放
		webSettings.setSupportZoom(true);

		// 自适应屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Overview mode together with a wide viewport makes the page fit the screen width when it
		// loads.
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setGeolocationEnabled(true);

		// 根据像素密度设置缩放级别
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int scaleDensity = metrics.densityDpi;
		// Worked density cases: 240 dpi gets FAR, 160 dpi gets MEDIUM, and any other value such as
		// 320 or 480 gets CLOSE. ZoomDensity is a deprecated API, hence the suppression on this
		// method.
		if (scaleDensity == 240) {
			// 240dpi==FAR
			webSettings.setDefaultZoom(ZoomDensity.FAR);
		} else {
			if (scaleDensity == 160) {
				// 160dpi==MEDIUM
				webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
			} else {
				// 其他密度
				webSettings.setDefaultZoom(ZoomDensity.CLOSE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
