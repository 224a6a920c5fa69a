/*
 * Shows one server-hosted page, selected by a fixed query id, in a WebView, together with a back
 * button and a progress bar. The handler, click listener and web clients each receive this
 * activity. The back key steps through the WebView's history first and leaves the activity only
 * when there is nothing to go back to. configureWebSettings enables JavaScript, zoom without
 * on-screen controls, wide-viewport overview layout and geolocation, then picks a default zoom
 * from the screen density.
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

public class Map1Activity extends BaseActivity {
    private WebView webView;
    private ImageButton backButton;
    /** 页面加载条*/
    ProgressBar progressBar;

    /**
     * Created by the field initializer, so it exists before onCreate runs; it receives this
     * activity.
     */
    Handler handler = new Map1WebHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //将活动加入集合
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map1);
        //返回按钮
        backButton = (ImageButton) findViewById(R.id.imb_website_back);
        backButton.setOnClickListener(new Map1BackClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.wv_desc);
        String url = "http://app1.tollapp.example:8090/etcapp/api/notify/serviceDetailQuery?id=31";
        webView.loadUrl(url);
        webView.setWebChromeClient(new Map1ChromeClient(this));
        webView.setWebViewClient(new Map1WebViewClient(this));
        configureWebSettings();//配置WebSettings
    }

    // 按目前页退出，不是退出整个程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For example, after following two links inside the page, two back presses return to the
        // first page and a third closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 配置webSettings
     */
    @SuppressWarnings("deprecation")
    public void configureWebSettings() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);// 支持js
        setting.setBuiltInZoomControls(false);//不显示webview缩放按钮
        setting.setSupportZoom(true);//支持缩放
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setGeolocationEnabled(true);//启用地理定位
        // 获取DisplayMetrics像素密度对象，方便分辨率适配
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;
        // Only exact values match: 240 dpi gets FAR, 160 dpi gets MEDIUM, and any other density,
        // such as 320 or 480, falls through to CLOSE.
        if (densityDpi == 240) { // DENSITY_HIGH
            setting.setDefaultZoom(WebSettings.ZoomDensity.FAR); // 远
        } else if (densityDpi == 160) { // DENSITY_MEDIUM 160dpi(1.0)
            setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // 中
        } else {
            setting.setDefaultZoom(WebSettings.ZoomDensity.CLOSE); // 近
        }
    }


    @Override
    protected void onDestroy() {
        // Removes the activity from the collector it joined at the start of onCreate.
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

}
