/*
 * Builds the settings menu. The back, basic operations, about, software update, clear cache,
 * message and logout controls each get a listener class built with this activity. onCreate opens
 * two preference files, configName and configMsgKey, and shows the installed version name. It also
 * sets cacheDir to a subfolder of the app cache directory. checkUpdate starts SettingExitThread
 * with the given parameters, and showUpdateDialog asks whether to download a newer version.
 * handler and updateHandler are a SettingCleanHandler and a SettingVersionHandler tied to this
 * activity.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalritix.application.MyApplication;
import com.jalritix.popup.MessagePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {
	SharedPreferences settingsPrefs;
	private ImageButton backButton;
	private LinearLayout operatingLayout;
	private LinearLayout aboutLayout;
	private LinearLayout updateLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout messageLayout;
	private Button quitButton;
	Map<String, String> requestParams = new HashMap<String, String>();
	MessagePopup progressDialog;
	ActivityCollector activityStack;
	String updateUrl;
	// 跟版本更新有关的变量
	private String versionName;
	private TextView versionText;
	String memberId;
	String unusedText;
	String versionUrl;
	String token;
	File cacheDir;
	MyApplication app;
	Handler handler = new SettingCleanHandler(SettingActivity.this);
	Handler updateHandler = new SettingVersionHandler(SettingActivity.this);
	SharedPreferences appPrefs;
	static float textScale;
	float displayScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityCollector.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_setting);

		this.progressDialog = new MessagePopup(SettingActivity.this,
				R.layout.pop_progress);
		// A new ActivityCollector instance, separate from the one returned by getInstance that
		// onCreate and onDestroy use.
		this.activityStack = new ActivityCollector();

		this.app = (MyApplication) getApplication();

		this.appPrefs = this.getSharedPreferences(Constants.configName,
				Context.MODE_PRIVATE);
		// 获得系统配置文件
		this.settingsPrefs = this.getSharedPreferences(Constants.configMsgKey,
				Context.MODE_PRIVATE);

		this.backButton = (ImageButton) findViewById(R.id.imb_set_back);
		this.backButton.setOnClickListener(new SettingFinishListener(
				SettingActivity.this));

		// 基本操作
		this.operatingLayout = (LinearLayout) findViewById(R.id.ll_set_operating);
		this.operatingLayout.setOnClickListener(new SettingOperatingListener(
				SettingActivity.this));

		// 关于我们
		this.aboutLayout = (LinearLayout) findViewById(R.id.ll_set_about);
		this.aboutLayout.setOnClickListener(new SettingAboutListener(
				SettingActivity.this));

		// 软件更新
		this.updateLayout = (LinearLayout) findViewById(R.id.ll_set_update);
		this.versionText = (TextView) findViewById(R.id.tv_version);
		// 获得版本号
		try {
			// getPackageInfo can throw for an unknown package name. In that case the stack trace
			// is printed and tv_version keeps its layout text; otherwise the name is shown
			// followed by 版本.
			this.versionName = this.getApplicationContext().getPackageManager()
					.getPackageInfo(this.getPackageName(), 0).versionName;
			this.versionText.setText(this.versionName + "版本");
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.updateLayout
				.setOnClickListener(new SettingCheckUpdateListener(
						SettingActivity.this));

		// 清空缓存
		this.cacheDir = new File(getApplication().getCacheDir().toString()
				+ "/" + Constants.pagerKey);

		// cacheDir, set just above, points to the pagerKey subfolder of the app cache directory.
		this.clearCacheLayout = (LinearLayout) findViewById(R.id.ll_removeCache);
		this.clearCacheLayout
				.setOnClickListener(new SettingClearCacheListener(
						SettingActivity.this));

		this.messageLayout = (LinearLayout) findViewById(R.id.ll_set_msg);
		this.messageLayout.setOnClickListener(new SettingNoopClickListener(
				SettingActivity.this));

		this.quitButton = (Button) findViewById(R.id.bt_quit);
		this.quitButton.setOnClickListener(new SettingLogoutListener(
				SettingActivity.this));
	}

	/**
	 * Each call starts a new SettingExitThread with the given map.
	 */
	final void checkUpdate(Map<String, String> paramMap) {
		new SettingExitThread(SettingActivity.this, paramMap).start();
	}

	final void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				SettingActivity.this);
		builder.setTitle("检测到新版本");
		builder.setMessage("是否下载更新?");
		// Not cancelable, so the dialog closes only through the 马上更新 or 以后再说 button.
		builder.setCancelable(false);
		builder.setPositiveButton("马上更新",
				new SettingUpdateDialogListener(SettingActivity.this));
		builder.setNegativeButton("以后再说", new SettingNoopDialogListener(
				SettingActivity.this));
		builder.show();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
