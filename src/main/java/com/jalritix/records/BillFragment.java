/*
 * Shows a bill screen for one date range in one of two modes: mode 1 lists parking bills and mode
 * 2 lists ETC bills, each with a total amount above the list. load builds cache keys for the
 * member and range, then either parses a cached response or starts a background fetch thread with
 * encrypted form fields. The parse methods fill parkList or etcList and post numbered codes to
 * handler, which does the view work. The fetch threads, the scroll listener and handler all hold
 * this fragment and read its shared fields, above all mode, startNo and params.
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

public class BillFragment extends BillTab implements SwipeRefreshLayout.OnRefreshListener {

    private View rootView;
    private SharedPreferences prefs;
    private RelativeLayout totalMoneyLayout;
    TextView monthBillText;
    List<ZZbillBean.ParkMsgEntity> parkMsgs = new ArrayList<>();
    List<ZZbillBean.ParkMsgEntity> parkList = new ArrayList<>();
    private ZZbillBean parkBill;
    private ETCbillBean etcBill;
    private List<ETCbillBean.EtcMsgEntity> etcMsgs = new ArrayList<>();
    List<ETCbillBean.EtcMsgEntity> etcList = new ArrayList<>();
    /**
     * Initial value only; load replaces it with this prefix plus member id, start date and end
     * date, so each member and range has its own cached first page.
     */
    private String parkCacheKey = "ZZbillCache1";
    String etcCacheKey = "etcbillCache1";
    /**
     * Record offset sent as the second field of sendData; load and onRefresh set it to "0" so the
     * first page is asked for.
     */
    String startNo;
    /**
     * Form fields reused by every request; each fetch overwrites the "sendData" entry before its
     * thread starts.
     */
    Map<String, String> params = new HashMap<String, String>();
    private String userId = null;

    /**
     * 1 selects parking bills, 2 ETC bills; set by load and read again by onRefresh to pick which
     * request to repeat.
     */
    int mode;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    int lastVisibleItem;
    PlainPopup loadingDialog;

    /**
     * Receives the codes the parse methods post: 0 after a refresh, 1 after a page is appended, 2
     * after the list is replaced, 3 with the total amount, 4 when offline and 6 on failure.
     */
    Handler handler = new EtcLogHandler(this);
    ParkAdapter parkBillAdapter;
    EtcBillAdapter etcBillAdapter;

    public BillFragment(Activity activity) {
        super(activity);
    }

    @Override
    public View createView() {

        // Built before load runs so that load can show it while the first remote request is
        // pending.
        loadingDialog = new PlainPopup(activity, R.layout.pop_progress2);
        rootView = View.inflate(activity, R.layout.viewpager_recycle, null);

        totalMoneyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_totalMoney);
        totalMoneyLayout.setVisibility(View.VISIBLE);
        monthBillText = (TextView) rootView.findViewById(R.id.tv_month_bill);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) rootView.findViewById(android.R.id.list);
        //设置下拉刷新的样式
        refreshLayout.setColorScheme(R.color.color1, R.color.color2,
                R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        // 设置底部上拉加载更多监听
        recyclerView.setOnScrollListener(new EtcLogScrollListener(this));

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    /**
     * Reads the member id from preferences on each call, so a change of member gives new cache
     * keys. Cached text is parsed as a first load with no request. The popup is shown and a thread
     * started only when there is no cache and the network is up; otherwise code 4 is posted. A
     * mode other than 1 or 2 does nothing.
     */
    @Override
    public void load(String startDate, String endDate, int mode) {
        this.queryStart = startDate;
        this.queryEnd = endDate;
        this.mode = mode;
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        userId = prefs.getString(Constants.memberIdKey, "");
        startNo = "0";
        // Example: member id "42", start "s" and end "e" give the key "ZZbillCache142se".
        parkCacheKey = "ZZbillCache1" + userId + startDate + endDate;
        etcCacheKey = "etcbillCache1" + userId + startDate + endDate;
        requester = DiskCache.getCache(activity, Constants.pagerKey);
        String parkCache = requester.get(parkCacheKey);
        String etcCache = requester.get(etcCacheKey);
        if (this.mode == 1) {
            if (!TextUtils.isEmpty(parkCache)) {
                parseParkBill(parkCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if (loadingDialog != null) {
                    loadingDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    loadingDialog.showAsDropDown(rootView);
                }
                fetchParkRemote(params, 1);
            } else {
                handler.sendEmptyMessage(4);

            }
        } else if (this.mode == 2) {
            if (!TextUtils.isEmpty(etcCache)) {
                parseEtcBill(etcCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {

                if (loadingDialog != null) {
                    loadingDialog.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    loadingDialog.showAsDropDown(rootView);
                }
                fetchEtcRemote(params, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    /**
     * Joins member id, offset, end date and start date (end before start) with commas, for example
     * "42,0,e,s", encrypts the text with DesCipher and stores it as "sendData". The mode is passed
     * through the thread so the later parse knows whether this was a first load, a next page or a
     * refresh.
     */
    void fetchParkRemote(Map<String, String> params, int mode) {
        String sendData = userId + "," + startNo + "," + queryEnd + "," + queryStart;
        try {
            sendData = DesCipher
                    .encrypt(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sendData", sendData);
        new ParkBillFetchThread(this, params, mode).start();
    }

    // mode: 1 首次加载, 2 加载更多, 3 下拉刷新
    void parseParkBill(String result, int mode) {
        // Success is checked first; on failure code 6 and a toast follow, and neither the cache
        // nor parkList changes.
        Gson gson = new Gson();
        parkBill = gson.fromJson(result, ZZbillBean.class);
        if (parkBill.isSuccess()) {
            // Next pages are not cached, so the cache holds the first page of the range; a cached
            // result parsed again by load is written back unchanged.
            if (mode != 2) {
                requester.put(parkCacheKey, result);
            }
            // The total arrives in hundredths and is shown in whole units: 1234 becomes "12.34"
            // and 500 becomes "5.0".
            String money = "" + parkBill.getParkTotalMoney();
            float ki = Float.parseFloat(money);
            money = (ki / 100.0F) + "";
            Message msg = new Message();
            msg.obj = money;
            msg.what = 3;
            handler.sendMessage(msg);
            // A refresh also posts code 0 before the list code.
            if (mode == 3) {
                handler.sendEmptyMessage(0);
            }
            parkMsgs = parkBill.getParkMsg();
            if (mode == 1 || mode == 3) {   // 1和3无区别
                // The list is replaced, not appended, and code 2 is posted even when the result is
                // empty, so the receiver also learns of the cleared list.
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
//否则加载更多
                if (parkMsgs.size() != 0) {
                    // A next page is appended and code 1 follows after 500 ms; an empty page
                    // leaves parkList as it is and posts 6.
                    parkList.addAll(parkMsgs);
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

    /**
     * Builds the request text in the same way as fetchParkRemote and hands it to the ETC bill
     * thread.
     */
    void fetchEtcRemote(Map<String, String> params, int model) {
        String sendData = userId + "," + startNo + "," + queryEnd + "," + queryStart;
        try {
            sendData = DesCipher
                    .encrypt(sendData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sendData", sendData);
        new EtcBillFetchThread(this, params, model).start();
    }

    /**
     * Follows parseParkBill step by step, except that the ETC total is passed on as the string the
     * server sent, without the division by 100.
     */
    void parseEtcBill(String result, int mode) {
        Gson gson = new Gson();
        etcBill = gson.fromJson(result, ETCbillBean.class);
        if (etcBill.isSuccess()) {
            if (mode != 2) {
                requester.put(etcCacheKey, result);
            }
            String money = etcBill.getEtcTotalAmt();
            Message msg = new Message();
            msg.obj = money;
            msg.what = 3;
            handler.sendMessage(msg);
            if (mode == 3) {
                handler.sendEmptyMessage(0);
            }
            etcMsgs = etcBill.getEtcMsg();
            if (mode == 1 || mode == 3) {
                if (etcMsgs.size() != 0) {
                    etcList.clear();
                    etcList.addAll(etcMsgs);

                    handler.sendEmptyMessage(2);   //刷新或者第一次加载
                } else {
                    etcList.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            } else if (mode == 2) {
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


    /**
     * Resets startNo to "0" and repeats the request for the current mode as mode 3, which replaces
     * the list and rewrites the cache; with no network it posts 4 instead.
     */
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            startNo = "0";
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
