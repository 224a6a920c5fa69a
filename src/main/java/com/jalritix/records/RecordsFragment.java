/*
 * Shows transaction records in one of two modes: mode 1 lists parking records for a date with
 * paging, and mode 2 lists ETC records for a car. load encrypts the request fields into params,
 * then either parses a cached response or starts ParkRequestThread or EtcRequestThread. Those
 * threads decrypt and cache the reply and call back into parseParkResult or parseEtcResult, which
 * fill parkList or etcList and post codes to RefreshHandler for the view work. ParkScrollListener
 * and onRefresh reuse params and fetchParkRemote to ask for later pages or the first page again.
 */
package com.jalritix.records;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.bean.ETClogBean;
import com.jalritix.bean.LoginBean;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;
import com.jalritix.util.LoginHelper;
import com.jalritix.popup.PlainPopup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordsFragment extends BillTab implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so every instance and ParkItemClickListener share one parking list; TradeAdapter
     * wraps this same list, and filling it with clear and addAll keeps the adapter in step.
     */
    static List<ZZlogBean.ParkMsgEntity> parkList = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Last visible adapter position, updated by ParkScrollListener on every scroll.
     */
    int lastVisibleItem;

    TradeAdapter parkAdapter;
    EtcLogAdapter etcAdapter;
    /**
     * Form fields shared with the request threads, which add "token"; ParkScrollListener and
     * onRefresh set "startNo".
     */
    Map<String, String> params = new HashMap<String, String>();
    private SharedPreferences prefs;
    private String userId = null;
    private ZZlogBean parkLog;
    /**
     * The page parsed most recently; RefreshHandler clears it after a page is appended, which
     * leaves parkList untouched because the items were copied in.
     */
    List<ZZlogBean.ParkMsgEntity> parkMsgs = new ArrayList<>();
    private ETClogBean etcLog;
    private List<ETClogBean.EtcMsgEntity> etcMsgs = new ArrayList<>();
    List<ETClogBean.EtcMsgEntity> etcList = new ArrayList<>();
    int mode; //1:停车 2:etc
    private View anchorView;
    private String sendData;
    String parkCacheKey = "ZZlogCache3";
    String etcCacheKey = "etclogCache3";
    PlainPopup loadingDialog;

    /**
     * RefreshHandler uses Handler's no-argument constructor, so it runs on the thread that built
     * this fragment even though the parse methods run on request threads.
     */
    Handler handler = new RefreshHandler(this);
    private String loginJson;

    public RecordsFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView() {
        View view = View.inflate(activity, R.layout.viewpager_recycle, null);

        anchorView = view.findViewById(R.id.v);
        loadingDialog = new PlainPopup(activity, R.layout.pop_progress2);

        // The popup is shown as soon as the view is built and stays up until RefreshHandler
        // handles its first message, which dismisses it whatever the code.
        if (loadingDialog != null) {
            loadingDialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            loadingDialog.showAsDropDown(anchorView);
        }
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        //设置下拉刷新的样式
        refreshLayout.setColorScheme(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        // 设置底部上拉加载更多监听
        recyclerView.setOnScrollListener(new ParkScrollListener(this));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void load(String startDate, String carNoP, int mode) {
        this.mode = mode;
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        userId = prefs.getString(Constants.memberIdKey, "");
        // Example: member "42" and carNoP "X" give "ZZlogCache342X".
        parkCacheKey = "ZZlogCache3" + userId + carNoP;
        etcCacheKey = "etclogCache3" + userId + carNoP;
        requester = DiskCache.getCache(activity, Constants.pagerKey);
        String parkCache = requester.get(parkCacheKey);
        String etcCache = requester.get(etcCacheKey);
        if (this.mode == 1) {   // 停车
            // The offset field is fixed at "0"; later pages are asked for through the separate
            // "startNo" form field.
            sendData = userId + "," + "0" + "," + startDate;
            try {
                sendData = DesCipher
                        .encrypt(sendData);
                params.put("sendData", sendData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(parkCache)) {
                parseParkResult(parkCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                fetchParkRemote(params, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        } else if (this.mode == 2) {      // etc
            Gson gson = new Gson();
            // The member number comes from the login response saved in preferences.
            loginJson = prefs.getString(Constants.msgValueKey, "");
            LoginBean loginBean = gson.fromJson(loginJson, LoginBean.class);
            String memberNo = loginBean.getMemberMsg().getMemberNo();

            // Fields are member id, car, member number and date, joined by commas before
            // encryption.
            sendData = userId + "," + carNoP + "," + memberNo + "," + startDate;
            try {
                sendData = DesCipher
                        .encrypt(sendData);
                params.put("sendData", sendData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(etcCache)) {
                parseEtcResult(etcCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                fetchEtcRemote(params, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    void fetchParkRemote(Map<String, String> params, int mode) {
        new ParkRequestThread(this, params, mode).start();
    }

    // mode: 1 首次加载, 2 加载更多, 3 下拉刷新
    void parseParkResult(String result, int mode) {
        Gson gson = new Gson();
        parkLog = gson.fromJson(result, ZZlogBean.class);
        // Caching is left to the request threads, so a cached result parsed here is not written
        // again.
        if (parkLog.isSuccess()) {
            if (mode == 3) {
                handler.sendEmptyMessage(0);
            }
            parkMsgs = parkLog.getParkMsg();
            if (mode == 1 || mode == 3) {   // 1和3无区别
                if (parkMsgs.size() != 0) {
                    parkList.clear();
                    parkList.addAll(parkMsgs);
                    handler.sendEmptyMessage(2);
                } else {
                    parkList.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (mode == 2) {
                // A next page is appended and code 1 follows after 500 ms; an empty page posts 6,
                // which stops the spinner without touching the list.
                if (parkMsgs.size() != 0) {
                    parkList.addAll(parkMsgs);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    handler.sendEmptyMessage(6);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            }
        } else {
            LoginHelper.showToast(activity, "请求数据失败");
            handler.sendEmptyMessage(6);
        }
    }

    void fetchEtcRemote(Map<String, String> params, int model) {
        new EtcRequestThread(this, params, model).start();
    }

    /**
     * Has no paging branch: each successful result replaces etcList, whatever the mode.
     */
    void parseEtcResult(String result, int mode) {
        Gson gson = new Gson();
        etcLog = gson.fromJson(result, ETClogBean.class);
        if (etcLog.isSuccess()) {
            if (mode == 3) {
                handler.sendEmptyMessage(0);
            }
            etcMsgs = etcLog.getEtcMsg();
            if (etcMsgs.size() != 0) {
                etcList.clear();
                etcList.addAll(etcMsgs);
                handler.sendEmptyMessage(2);
            } else {
                etcList.clear();
                handler.sendEmptyMessage(2);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        } else {
            LoginHelper.showToast(activity, "请求数据失败");
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The refetch still carries the "sendData" built by load; only "startNo" is reset, and
            // mode 3 makes the parse replace the list.
            params.put("startNo", "0");
            if (mode == 1) {
                fetchParkRemote(params, 3);
            } else if (mode == 2) {
                fetchEtcRemote(params, 3);
            }

        } else {
            handler.sendEmptyMessage(4);
        }
    }
}
