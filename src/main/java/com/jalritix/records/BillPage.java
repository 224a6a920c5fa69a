/*
 * Shows one tab of bill records in a swipe-to-refresh list with a monthly total above it: parking
 * bills when the query type is 1, ETC bills when it is 2. load shows the cached first page if
 * there is one. Otherwise it encrypts a request and hands the shared form map and a mode to a
 * worker thread. Cached JSON goes straight to handleParkBillResponse or handleEtcBillResponse.
 * These refill the shared item lists and leave every view change to handler through numbered
 * messages. Mode 1 means first load, 2 appends a further page and 3 is a pull-to-refresh.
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillPage extends BillTab implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    ParkAdapter parkBillAdapter;
    EtcBillAdapter etcBillAdapter;
    TextView monthBillText;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    /**
     * Offset of the first record to request, sent as the second field of the encrypted request.
     * load and onRefresh reset it to "0", so those requests ask for the first page.
     */
    String startNo;
    private View contentView;
    private RelativeLayout totalMoneyLayout;
    /**
     * Form fields for every query. The one map is reused across requests, and each fetch
     * overwrites its "sendData" entry.
     */
    Map<String, String> requestParams = new HashMap<>();
    private String userId = null;
    private SharedPreferences prefs;
    /**
     * Holds only the records from the most recent park response, not the whole list shown.
     */
    List<ZZbillBean.ParkMsgEntity> parkBills = new ArrayList<>();
    private ZZbillBean parkBillResponse;
    /**
     * Park records accumulated for display. Modes 1 and 3 replace them, and mode 2 appends to
     * them.
     */
    List<ZZbillBean.ParkMsgEntity> parkBillItems = new ArrayList<>();
    private ETCbillBean etcBillResponse;
    PlainPopup progressDialog;
    /**
     * 1 selects parking bills and 2 ETC bills. With any other value, load and onRefresh fetch
     * nothing.
     */
    int queryType;
    int lastVisiblePosition;
    /**
     * Latest ETC page only. etcBillItems accumulates across pages the same way parkBillItems does.
     */
    private List<ETCbillBean.EtcMsgEntity> etcBillEntries = new ArrayList<>();
    List<ETCbillBean.EtcMsgEntity> etcBillItems = new ArrayList<>();
    /**
     * Default keys. load replaces both with the prefix followed by user id, start and end, so each
     * user and range gets its own cached first page. For user "7" and range "a" to "b", the park
     * key becomes "ZZbillCache27ab".
     */
    private String parkBillCacheKey = "ZZbillCache2";
    String etcBillCacheKey = "etcbillCache2";
    /**
     * Every view change this page asks for goes through this handler as a numbered message, with
     * the total text carried in obj for message 3.
     */
    Handler handler = new ParkHandler(this);

public BillPage(Activity activity){
        super(activity);
    }
    /**
     * 初始化View
     */
    @Override
    public View createView() {
        // The progress popup is created here so that load can show it while a network query is
        // pending.
        progressDialog = new PlainPopup(activity, R.layout.pop_progress2);

        contentView = View.inflate(activity, R.layout.viewpager_recycle, null);
        totalMoneyLayout = (RelativeLayout) contentView.findViewById(R.id.rl_totalMoney);
        // The total row is made visible because the response handlers send its text in message 3.
        totalMoneyLayout.setVisibility(View.VISIBLE);
        monthBillText = (TextView) contentView.findViewById(R.id.tv_month_bill);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) contentView.findViewById(android.R.id.list);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(new ParkScrollListener2(this));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return contentView;
    }

    /**
     * 初始化数据
     */
    @Override
    public void load(String start, String end,int type) {
        // The range and type are kept in fields because onRefresh later rebuilds the request from
        // them.
        this.queryStart = start;
        this.queryEnd = end;
        this.queryType = type;
        // The user id comes from private preferences. A missing id becomes an empty string, which
        // still forms part of the cache keys and the request.
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        userId = prefs.getString(Constants.memberIdKey, "");
        startNo = "0";
        parkBillCacheKey = "ZZbillCache2" + userId + start + end;
        etcBillCacheKey = "etcbillCache2" + userId + start + end;
        // Both cached strings are read up front, though only the one matching queryType is used.
        requester = DiskCache.getCache(activity, Constants.pagerKey);
        String cachedParkBill = requester.get(parkBillCacheKey);
        String cachedEtcBill = requester.get(etcBillCacheKey);

        // A non-empty cached first page is shown without any query, so fresh data needs a
        // pull-to-refresh. With no cache and no network, only message 4 is sent.
        if (queryType == 1) {
            if (!TextUtils.isEmpty(cachedParkBill)) {
                // Flag 1 parses the cached JSON as a first load, which also writes the same string
                // back under the same key.
                handleParkBillResponse(cachedParkBill, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if(progressDialog != null) {
                    progressDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                    progressDialog.showAsDropDown(contentView);
                }
                // Mode 1 marks the result as a first page that replaces the list.
                fetchParkBills(requestParams, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        } else if (queryType == 2) {
            if (!TextUtils.isEmpty(cachedEtcBill)) {
                handleEtcBillResponse(cachedEtcBill, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if(progressDialog != null) {
                    progressDialog.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                    progressDialog.showAsDropDown(contentView);
                }
                fetchEtcBills(requestParams, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }

    }


    /**
     * Builds the plain request as user id, offset, end, start, in that order; for example
     * "7,0,b,a" asks for user 7's first page. It encrypts this into "sendData" and starts a new
     * worker thread with the shared map and mode, so it returns before any result arrives.
     */
    void fetchParkBills(Map<String, String> map, int mode) {
        String requestString = userId + "," + startNo + "," + queryEnd + "," + queryStart;
        try {
            requestString = DesCipher.encrypt(requestString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sendData", requestString);
        new ParkQueryThread(this, map, mode).start();
    }

    /**
     * 处理停车账单查询结果
     */
    void handleParkBillResponse(String decryptData, int flag) {
        // Parses the decrypted JSON. Flag 1 is a first load, 2 the next page and 3 a refresh.
        parkBillResponse = new Gson().fromJson(decryptData, ZZbillBean.class);
        if (parkBillResponse.isSuccess()) {
            // Only flags 1 and 3 write the cache, so a later page never replaces the cached first
            // page.
            if (flag != 2) requester.put(parkBillCacheKey, decryptData);
            // The total is turned into a string, parsed as a float and divided by 100. For
            // example, 1250 becomes 12.5 and is sent as the text "12.5" in message 3.
            float parkTotalFee = Float.parseFloat(parkBillResponse.getParkTotalMoney() + "") / 100;
            String string = parkTotalFee + "";
            Message message = new Message();
            message.obj = string;
            message.what = 3;
            handler.sendMessage(message);
            // A refresh sends message 0 before the list message.
            if (flag == 3) {
                handler.sendEmptyMessage(0);
            }
            parkBills = parkBillResponse.getParkMsg();
            if (flag == 1 || flag == 3) {
                // First load or refresh replaces the list. An empty result still sends message 2
                // so the cleared list is shown, together with a "no more data" toast.
                if (parkBills.size() != 0) {
                    parkBillItems.clear();
                    parkBillItems.addAll(parkBills);
                    handler.sendEmptyMessage(2);
                } else {
                    parkBillItems.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (flag == 2) {
                // Paging appends and sends message 1 after 500 ms. An empty page sends message 6
                // instead, so the list is left as it was.
                if (parkBills.size() != 0) {
                    parkBillItems.addAll(parkBills);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    handler.sendEmptyMessage(6);
                    LoginHelper.showToast(activity, "没有更多数据");
                }

            }
        } else {
            // A response whose success flag is false sends message 6 and a request-failed toast,
            // and the cache is left untouched.
            handler.sendEmptyMessage(6);
            LoginHelper.showToast(activity, "请求数据失败");
        }
    }

    /**
     * Same request layout and encryption as fetchParkBills; only the worker thread it starts
     * differs.
     */
    private void fetchEtcBills(Map<String, String> map, int mode) {
        String requestString = userId + "," + startNo + "," + queryEnd + "," + queryStart;
        try {
            requestString = DesCipher.encrypt(requestString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("sendData", requestString);
        new EtcQueryThread(this, map, mode).start();
    }

    /**
     * 处理ETC账单查询结果
     */
    void handleEtcBillResponse(String decryptData, int flag) {
        // Mirrors handleParkBillResponse for ETC data, except that the total is passed on as the
        // string the response gives, with no division.
        etcBillResponse = new Gson().fromJson(decryptData, ETCbillBean.class);
        if (etcBillResponse.isSuccess()) {
            if (flag != 2) requester.put(etcBillCacheKey, decryptData);
            String billTotalAmt = etcBillResponse.getEtcTotalAmt();
            Message message = new Message();
            message.obj = billTotalAmt;
            message.what = 3;
            handler.sendMessage(message);

            if (flag == 3) {
                handler.sendEmptyMessage(0);
            }
            etcBillEntries = etcBillResponse.getEtcMsg();
            if (flag == 1 || flag == 3) {
                if (etcBillEntries.size() != 0) {
                    etcBillItems.clear();
                    etcBillItems.addAll(etcBillEntries);
                    handler.sendEmptyMessage(2);
                } else {
                    etcBillItems.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (flag == 2) {
                if (etcBillEntries.size() != 0) {
                    etcBillItems.addAll(etcBillEntries);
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

    /*
     * onRefresh回调 @see
     * android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener#onRefresh
     * ()
     */
    @Override
    public void onRefresh() {
        // Resets the offset so the refresh asks for the first page again with mode 3. Without a
        // network it only sends message 4.
        if (NetworkUtil.isNetworkAvailable(activity)) {
            startNo = "0";
            if (queryType == 1) {
                fetchParkBills(requestParams, 3);
            } else if (queryType == 2) {
                fetchEtcBills(requestParams, 3);
            }

        } else {
            handler.sendEmptyMessage(4);
        }

    }

}
