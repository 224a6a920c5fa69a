/*
 * Hosts the main screen: a four-tab RadioGroup swaps fragments in one container, and the chosen
 * tab id is saved to preferences so the next launch reopens it. onCreate registers the activity,
 * starts the push service with the api_key meta-data value, restores the saved tab through
 * rg_tag.check, and on a first run calls checkAppVersion. That method records the installed
 * version in static fields and Constants.pendingInfo and starts VersionCheckThread.
 * showUpdateDialog presents updateMessage with button listeners that receive this activity. The
 * back key sends the user to the home screen instead of closing the activity.
 */
package com.jalritix.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalritix.application.MyApplication;
import com.jalritix.fragment.BaseFragment;
import com.jalritix.fragment.HomeFragment;
import com.jalritix.fragment.MeFragment;
import com.jalritix.fragment.ServiceFragment;
import com.jalritix.fragment.ShopFragment;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.meta.MetaDataReader;
import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面
 *
 */

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private FrameLayout ly_container;
    //————定义4个标签组件
    private RadioGroup rg_tag;
    private RadioButton rb_home;
    private RadioButton rb_service;
    private RadioButton rb_shop;
    private RadioButton rb_me;
    SharedPreferences prefs;//应用配置文件
    //定义当前的Fragment
    private BaseFragment currentFragment;
    //将所有的Fragment放入到一个集合
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    //定义各个功能的Fragment
    BaseFragment homeFragment = new HomeFragment();
    /**
     * All four fragments are created along with the activity and reused, so each tab gets the same
     * instance on every switch.
     */
    BaseFragment shopFragment = new ShopFragment();
    BaseFragment serviceFragment = new ServiceFragment();
    BaseFragment meFragment = new MeFragment();

    /**
     * The message code that onDestroy removes from the handler.
     */
    private final int requestCode = 102;//自定义请求码
    /**
     * Static, so the values read by checkAppVersion are shared across instances. The package's
     * integer version code is stored here as a float.
     */
    static float versionCode;//当前版本号（相对于进行版本检测时）
    private static String versionName;//当前版本名称（相对于进行版本检测时）
    /**
     * Read from Constants.isUpdateKey; defaults to true when the key was never written.
     */
    private boolean firstRun;//是否检查应用版本
    String updateMessage;// 更新说明
    String updateUrl;
    Handler handler;

    static float displayScale;
    MyApplication app;
    Map<String, String> params = new HashMap<String, String>();//请求参数
    // 登录时要发送的参数名
    String desDeviceId = "DeviceIdDES";
    /**
     * These fields hold parameter names as text, not the values themselves.
     */
    String unDesDeviceId = "DeviceId";//设备id(无DES加密)
    String isLogins = "isLogins";
    String channelId = "channelId";//推送标识
    String mobile = "mobile";
    String PhoneNo = "PhoneNo";//电话号码
    String IpAdress = "IpAdress";

    String forceLogin = "forceLogin";//是否强制登录
    String isAutoLogin = "isAutoLogin";//是否自动登录
    String isFastLogin = "isFastLogin";//是否快速登录



    String isETCUser = "isETCUser";

    public MainActivity() {
        // Built in the constructor so the handler exists before onCreate runs; it receives this
        // activity.
        handler  = new UpdateHandler(MainActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //将活动加入集合
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // The API key comes from the manifest meta-data entry named api_key.
        PushManager.startWork(getApplicationContext(), 0, MetaDataReader.getMetaValue(this, "api_key"));

        //获取全局变量
        app = (MyApplication) getApplication();
        //获得应用配置
        prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);

        ly_container = (FrameLayout) findViewById(R.id.frame_main_view);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        rb_service = (RadioButton) findViewById(R.id.rb_service);
        rb_me = (RadioButton) findViewById(R.id.rb_me);
        rb_shop = (RadioButton) findViewById(R.id.rb_shop);

        rg_tag = (RadioGroup) findViewById(R.id.main_rb);
        // The listener is registered before check, so restoring the saved tab goes through
        // onCheckedChanged, which saves the id and shows the fragment. With nothing saved, the
        // home tab id is used.
        rg_tag.setOnCheckedChangeListener(this);
        int checked = prefs.getInt(Constants.tagKey, R.id.rb_home);//默认选中首页
        rg_tag.check(checked);

        // checkAppVersion clears this flag, so later launches skip the check while the stored
        // value stays false.
        firstRun = prefs.getBoolean(Constants.isUpdateKey, true);
        if(firstRun)//默认进行版本检测
            checkAppVersion();
    }
    /**
     * 点击底部标签
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //将四个Fragment加入集合
        fragments.add(homeFragment);
        // Indexes 0 to 3 below resolve to the first four entries added, in the order home,
        // service, shop, me, because each call appends after them.
        fragments.add(serviceFragment);
        fragments.add(shopFragment);
        fragments.add(meFragment);
        switch (checkedId) {
            case R.id.rb_home:
                // Each recognized tab saves its id under Constants.tagKey before switching. The
                // default case shows home without saving anything.
                prefs.edit().putInt(Constants.tagKey, R.id.rb_home).commit();
                currentFragment = fragments.get(0);
                break;
            case R.id.rb_service:
                prefs.edit().putInt(Constants.tagKey, R.id.rb_service).commit();
                currentFragment = fragments.get(1);
                break;
            case R.id.rb_shop:
                prefs.edit().putInt(Constants.tagKey, R.id.rb_shop).commit();
                currentFragment = fragments.get(2);
                break;

            case R.id.rb_me:
                prefs.edit().putInt(Constants.tagKey, R.id.rb_me).commit();
                currentFragment = fragments.get(3);
                break;

            default:
                currentFragment = fragments.get(0);
                break;
        }

        // replace removes whatever fragment the container held and attaches the chosen one.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_main_view, currentFragment).commit();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen in a new task and leaves this activity in the background.
        // Returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//回到桌面
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 检测版本（开启新线程）
     */
    private void checkAppVersion() {
        // The flag is cleared first, so even if reading the package info throws, the check does
        // not repeat on later launches.
        prefs.edit().putBoolean(Constants.isUpdateKey, false).commit();//不在检测版本
        //获取当前版本信息 versionCode 和versionName
        try {
            PackageInfo pi = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;
            Constants.pendingInfo = versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The thread receives this activity. If the lookup threw, versionCode and versionName keep
        // their earlier values.
        new VersionCheckThread(this).start();//开启检测版本线程

    }

    /**
     * 提示更新
     */
    final void showUpdateDialog() {
        // updateMessage must be set before this is called. Back and outside taps cannot dismiss
        // the dialog, so the user must pick one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示更新");
        builder.setMessage(updateMessage);
        builder.setCancelable(false);
        builder.setPositiveButton("马上更新", new UpdateConfirmListener(this));
        builder.setOnCancelListener(new UpdateCancelListener(this));

        builder.setNegativeButton("以后再说", new UpdateLaterListener(this));
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        //将活动从集合中移除
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
        // Drops pending messages with requestCode so the handler does not deliver them to this
        // destroyed activity.
        handler.removeMessages(requestCode);
    }
}
