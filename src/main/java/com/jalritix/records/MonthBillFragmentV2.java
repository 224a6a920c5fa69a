/*
 * Shows one month's parking or ETC bills for the signed-in member in a pull-to-refresh list with a
 * total line. It follows the same flow as MonthBillFragment but has its own handler, scroll
 * listener, query threads and cache keys. load stores the range and bill type, shows a cached
 * response when present, and otherwise starts a query thread. showParkBills and showEtcBills turn
 * a decrypted response into list contents and post numeric codes to ZBillHandler. createView must
 * run before load, which uses the root view and popup it builds.
 */
package com.jalritix.records;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.adapter.ParkAdapter;
import com.jalritix.bean.ETCbillBean;
import com.jalritix.bean.ZZbillBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.PlainPopup;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonthBillFragmentV2 extends BillTab implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    int lastVisiblePos;
    /**
     * 1 selects parking bills and 2 selects ETC bills; load and onRefresh request nothing for
     * other values.
     */
    int billType;
    TextView totalMoneyText;
    private RelativeLayout totalLayout;
    private SharedPreferences prefs;
    /**
     * Row offset sent as text inside sendData; load and onRefresh reset it to "0".
     */
    String page;
    private ZZbillBean zzBill;
    ParkAdapter zzAdapter;
    private ETCbillBean etcBill;
    EtcBillAdapter etcAdapter;
    PlainPopup progressDialog;
    /**
     * One map is shared by all requests, and each request overwrites its sendData entry before
     * starting a thread.
     */
    Map<String, String> queryParams = new HashMap<>();
    private String userId = null;
    List<ZZbillBean.ParkMsgEntity> parkMsgs = new ArrayList<>();
    /**
     * zzList and etcList back the adapters and are cleared and refilled in place rather than
     * replaced.
     */
    List<ZZbillBean.ParkMsgEntity> zzList = new ArrayList<>();
    private List<ETCbillBean.EtcMsgEntity> etcMsgs = new ArrayList<>();
    List<ETCbillBean.EtcMsgEntity> etcList = new ArrayList<>();
    /**
     * For the same member and range, the prefix ending in 5 keeps these entries apart from
     * MonthBillFragment's, whose prefixes end in 4.
     */
    private String zzCacheKey = "ZZbillCache5";
    String etcCacheKey = "etcbillCache5";

    /**
     * Status codes from load, onRefresh and both show methods all go to this handler.
     */
    Handler handler = new ZBillHandler(this);

    /**
     * Only passes the activity up; the activity used throughout this class is the field inherited
     * from BillTab.
     */
    public MonthBillFragmentV2(Activity context) {
        super(context);
    }

    @Override
    public View createView() {
        progressDialog = new PlainPopup(activity, R.layout.pop_progress2);
        rootView = View.inflate(activity, R.layout.viewpager_recycle, null);
        totalLayout = (RelativeLayout) rootView.findViewById(R.id.rl_totalMoney);
        totalLayout.setVisibility(View.VISIBLE);
        totalMoneyText = (TextView) rootView.findViewById(R.id.tv_month_bill);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(new ZBillScrollListener(this));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public void load(String begin, String end, int billType) {
        queryStart = begin;
        queryEnd = end;
        this.billType = billType;
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // A missing member id gives an empty string, which still goes into the cache keys and
        // sendData.
        userId = prefs.getString(Constants.memberIdKey, "");
        page = "0";
        // Keys append member id and range: member "7", begin "b" and end "e" give
        // "ZZbillCache57be".
        zzCacheKey = "ZZbillCache5" + userId + begin + end;
        etcCacheKey = "etcbillCache5" + userId + begin + end;
        requester = DiskCache.getCache(activity, Constants.pagerKey);
        String zzCache = requester.get(zzCacheKey);
        // Both cache entries are read, but only the chosen type's is used.
        String etcCache = requester.get(etcCacheKey);
        if (this.billType == 1) {
            // A cache hit skips the network entirely; fresh data then needs a pull-to-refresh.
            if (!TextUtils.isEmpty(zzCache)) {
                showParkBills(zzCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if (progressDialog != null) {
                    // The popup is shown before the thread starts, so it is visible while the
                    // request runs.
                    progressDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    progressDialog.showAsDropDown(rootView);
                }
                requestParkBills(queryParams, 1);
            } else {
                // With no cache and no network, code 4 is posted instead of a request.
                handler.sendEmptyMessage(4);
            }
        } else if (this.billType == 2) {
            if (!TextUtils.isEmpty(etcCache)) {
                showEtcBills(etcCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if (progressDialog != null) {
                    progressDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    progressDialog.showAsDropDown(rootView);
                }
                requestEtcBills(queryParams, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    void requestParkBills(Map<String, String> params, int requestType) {
        // Joined as member, page, end, start, e.g. "7,0,e,b", before encryption into sendData.
        String sendData = userId + "," + page + "," + queryEnd + "," + queryStart;
        Logger.error("sendData123123===sendData==" + sendData);
        try {
            sendData = DesCipher.encrypt(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sendData", sendData);
        // The thread receives the shared map and the same request type.
        ZParkCostQueryThread cost = new ZParkCostQueryThread(this, params, requestType);
        cost.start();
    }

    // requestType: 1 = first load, 2 = load more, 3 = pull to refresh
    void showParkBills(String obj, int requestType) {
        // Runs on the caller's thread: load's thread for a cache hit, otherwise whichever thread
        // supplies a fresh response.
        zzBill = new Gson().fromJson(obj, ZZbillBean.class);
        if (zzBill.isSuccess()) {
            // Load-more pages are not cached, so a cache entry always comes from a first load or a
            // refresh.
            if (requestType != 2) {
                requester.put(zzCacheKey, obj);
            }
            String parkTotalMoney = zzBill.getParkTotalMoney() + "";
            // Divided by 100 before display: 1234 gives "12.34" and 150 gives "1.5".
            float money = Float.parseFloat(parkTotalMoney) / 100;
            String result = money + "";
            Message obj1 = new Message();
            obj1.obj = result;
            obj1.what = 3;
            // Code 3 carries the formatted total string in obj.
            handler.sendMessage(obj1);
            if (requestType == 3) {
                handler.sendEmptyMessage(0);
            }
            parkMsgs = zzBill.getParkMsg();
            // Load and refresh replace the rows and post 2. An empty result still clears the list
            // and posts 2, so no old rows remain.
            if (requestType == 1 || requestType == 3) {
                if (parkMsgs.size() != 0) {
                    zzList.clear();
                    zzList.addAll(parkMsgs);
                    handler.sendEmptyMessage(2);
                } else {
                    zzList.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (requestType == 2) {
                // Load-more appends and posts 1 after 500 ms. An empty page posts 6 and leaves the
                // list as it was.
                if (parkMsgs.size() != 0) {
                    zzList.addAll(parkMsgs);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    handler.sendEmptyMessage(6);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            }
        } else {
            // On an unsuccessful response this method changes neither list nor cache.
            handler.sendEmptyMessage(6);
            LoginHelper.showToast(activity, "请求数据失败");
        }
    }

    private void requestEtcBills(Map<String, String> params, int requestType) {
        // Same layout as requestParkBills, taking the offset from the shared page field.
        String sendData = userId + "," + page + "," + queryEnd + "," + queryStart;
        try {
            sendData = DesCipher.encrypt(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sendData", sendData);
        ZEtcCostQueryThread cost = new ZEtcCostQueryThread(this, params, requestType);
        cost.start();
    }

    void showEtcBills(String obj, int requestType) {
        // Same steps as showParkBills, except that the ETC total is shown as returned, without
        // dividing by 100.
        etcBill = new Gson().fromJson(obj, ETCbillBean.class);
        if (etcBill.isSuccess()) {
            if (requestType != 2) {
                requester.put(etcCacheKey, obj);
            }
            String etcTotalAmt = etcBill.getEtcTotalAmt();
            Message obj1 = new Message();
            obj1.obj = etcTotalAmt;
            obj1.what = 3;
            handler.sendMessage(obj1);
            if (requestType == 3) {
                handler.sendEmptyMessage(0);
            }
            etcMsgs = etcBill.getEtcMsg();
            if (requestType == 1 || requestType == 3) {
                if (etcMsgs.size() != 0) {
                    etcList.clear();
                    etcList.addAll(etcMsgs);
                    handler.sendEmptyMessage(2);
                } else {
                    etcList.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (requestType == 2) {
                if (etcMsgs.size() != 0) {
                    etcList.addAll(etcMsgs);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    handler.sendEmptyMessage(6);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            }
        } else {
            handler.sendEmptyMessage(6);
            LoginHelper.showToast(activity, "请求数据失败");
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from offset "0" with request type 3, using the cache keys set by the last load.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            page = "0";
            if (billType == 1) {
                requestParkBills(queryParams, 3);
            } else if (billType == 2) {
                requestEtcBills(queryParams, 3);
            }
        } else {
            handler.sendEmptyMessage(4);
        }
    }
}
