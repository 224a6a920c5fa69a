/*
 * Lists a user's parking bills (billType 1) or ETC bills (billType 2) for a date range in a
 * RecyclerView, with pull to refresh and, for parking only, scroll-to-end paging. load() first
 * reads a disk cache keyed by user and range; on a miss it starts a BillParkQueryThread or
 * BillEtcQueryThread. Those threads call back into parseParkBill or parseEtcBill, which refill
 * parkItems or etcItems and post numbered messages to BillHandler for the view work. A request
 * type travels with each request from start to parse: 1 is first load, 2 is next page and 3 is
 * refresh. createView must run before any message reaches the handler.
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

public class BillFragment2 extends BillTab implements SwipeRefreshLayout.OnRefreshListener {
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    PlainPopup loadingPopup;
    TextView monthTotalView;

    private RelativeLayout totalMoneyLayout;
    /**
     * One map is reused for every request: each request overwrites "sendData" and each query
     * thread overwrites "token".
     */
    Map<String,String> params;
    /**
     * This is the start offset sent to the server, kept as a string. load and onRefresh reset it
     * to "0"; the scroll listener sets it to the last visible index plus one.
     */
    String page;
    private String userId;
    private ZZbillBean parkBill;
    private ETCbillBean etcBill;
    /**
     * This holds the most recent page from the server. parkItems is the list the adapter shows: it
     * is replaced on first load and refresh and appended to on next page.
     */
    List<ZZbillBean.ParkMsgEntity> parkRecords;
    List<ZZbillBean.ParkMsgEntity> parkItems;
    private List<ETCbillBean.EtcMsgEntity> etcRecords;
    List<ETCbillBean.EtcMsgEntity> etcItems;
    EtcBillAdapter etcAdapter;
    ParkAdapter parkAdapter;

    private SharedPreferences prefs;
    /**
     * Until load rebuilds these keys they lack the user and date range, so load must run before
     * anything writes to the cache.
     */
    private String parkCacheKey;
    String etcCacheKey;
    Handler handler;
    /**
     * BillScrollListener2 updates this on every scroll; it decides when the next page is
     * requested.
     */
    int lastVisiblePosition;
    /**
     * 1 selects parking bills and 2 selects ETC bills. load and onRefresh request nothing for any
     * other value.
     */
    int billType;
    Activity activity;

    /**
     * BillHandler is built with the constructing thread's Looper, so the fragment must be
     * constructed on a thread that has one, such as the main thread. Messages from the query
     * threads are handled there.
     */
    public BillFragment2(Activity activity) {
        super(activity);
        params = new HashMap<>();
        userId = null;
        parkRecords = new ArrayList<>();
        parkItems = new ArrayList<>();
        etcRecords = new ArrayList<>();
        etcItems = new ArrayList<>();
        parkCacheKey = "ZZbillCache3";
        etcCacheKey = "etcbillCache3";
        handler = new BillHandler(this);
        this.activity = activity;
    }

    @Override
    public View createView()
    {
        loadingPopup = new PlainPopup(activity, R.layout.pop_progress2);
        rootView = View.inflate(activity, R.layout.viewpager_recycle, null);
        totalMoneyLayout = (RelativeLayout)rootView.findViewById(R.id.rl_totalMoney);
        totalMoneyLayout.setVisibility(View.VISIBLE);
        monthTotalView = (TextView)rootView.findViewById(R.id.tv_month_bill);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView)rootView.findViewById(android.R.id.list);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        // The listener reads layoutManager only when a scroll event arrives, so setting
        // layoutManager a few lines later is enough.
        recyclerView.setOnScrollListener(new BillScrollListener2(this));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }

    @Override
    public void load(String start, String end, int type) {
        queryStart = start;
        queryEnd = end;
        billType = type;
        // The member id is read again on every load, so a different signed-in member gets
        // different cache keys.
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        userId = prefs.getString(Constants.memberIdKey, "");
        page = "0";
        // The key is prefix, user id, start and end joined with no separator. For example, user
        // "42" with start "s" and end "e" gives "ZZbillCache342se".
        parkCacheKey = (new StringBuilder()).append("ZZbillCache3").append(userId).append(start).append(end).toString();
        etcCacheKey = (new StringBuilder()).append("etcbillCache3").append(userId).append(start).append(end).toString();
        // This opens the same store that the parse methods and BillEtcQueryThread later write to.
        requester = DiskCache.getCache(activity, Constants.pagerKey);
        String parkCache = requester.get(parkCacheKey);
        String etcCache = requester.get(etcCacheKey);
        if (billType == 1) {
            // A cached reply is parsed as a first load with no network call. Only pull to refresh
            // fetches newer data for a cached range.
            if (!TextUtils.isEmpty(parkCache)) {
                parseParkBill(parkCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                // The popup exists only after createView; without it the request still runs and no
                // progress is shown.
                if (loadingPopup != null) {
                    loadingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    loadingPopup.showAsDropDown(rootView);
                }
                requestParkBill(params, 1);
            } else {
                // Message 4 shows the no-network toast and stops the refresh spinner.
                handler.sendEmptyMessage(4);
            }
        } else if (billType == 2) {
            if (!TextUtils.isEmpty(etcCache)) {
                parseEtcBill(etcCache, 1);
            } else if (NetworkUtil.isNetworkAvailable(activity)) {
                if (loadingPopup != null) {
                    loadingPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    loadingPopup.showAsDropDown(rootView);
                }
                requestEtcBill(params, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    void requestParkBill(Map<String, String> params1, int type) {
        // The plain sendData is "userId,page,end,start", with end before start. For example, user
        // 42, page 0, start s and end e give "42,0,e,s".
        String temp = (new StringBuilder()).append(userId).append(",").append(page).append(",").append(queryEnd).append(",").append(queryStart).toString();
        try {
            // If encryption throws, the plain comma-joined string is sent unchanged.
            temp = DesCipher.encrypt(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        params1.put("sendData", temp);
        final Thread thread;
        thread = new BillParkQueryThread(this, params1, type);

        thread.start();
    }

    // type: 1 = first load, 2 = next page, 3 = pull to refresh
    void parseParkBill(String responseStr, int type) {
        String totalFee;
        // For network replies this runs on the query thread; for cached text it runs on the thread
        // that called load.
        parkBill = new Gson().fromJson(responseStr, ZZbillBean.class);
        // An unsuccessful reply posts message 6 and returns, so the lists and the cache keep their
        // previous contents.
        if (!parkBill.isSuccess()) {
            handler.sendEmptyMessage(6);
            LoginHelper.showToast(activity, "请求数据失败");
            return;
        }
        // Skipping type 2 keeps page one of the range in the cache, which is the page load later
        // parses as a first load.
        if (type != 2) {
            requester.put(parkCacheKey, responseStr);
        }
        // The server total is divided by 100 through a float. For example, 1250 becomes "12.5" and
        // 1000 becomes "10.0".
        totalFee = (new StringBuilder()).append("").append(Float.parseFloat((new StringBuilder()).append("").append(parkBill.getParkTotalMoney()).toString()) / 100F).toString();
        Message message1 = new Message();
        message1.obj = totalFee;
        message1.what = 3;
        // The total is posted before the list checks, so it updates even when the page is empty.
        handler.sendMessage(message1);
        if (type == 3) {
            handler.sendEmptyMessage(0);
        }
        parkRecords = parkBill.getParkMsg();
        // The existing list is refilled in place, so an adapter already bound to parkItems shows
        // the new rows. An empty reply still posts 2, so an empty list is shown.
        if (type == 1 || type == 3) {
            if (parkRecords.size() != 0) {
                parkItems.clear();
                parkItems.addAll(parkRecords);
                handler.sendEmptyMessage(2);
            } else {
                parkItems.clear();
                handler.sendEmptyMessage(2);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        } else if (type == 2) {
            if (parkRecords.size() != 0) {
                parkItems.addAll(parkRecords);
                handler.sendEmptyMessageDelayed(1, 500L);
            } else {
                handler.sendEmptyMessage(6);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        }
    }

    /**
     * Only load and onRefresh call this; the scroll listener pages parking bills only.
     */
    private void requestEtcBill(Map<String, String> params1, int type) {
        String temp = (new StringBuilder()).append(userId).append(",").append(page).append(",").append(queryEnd).append(",").append(queryStart).toString();
        String sendData = temp;
        try {
            sendData = DesCipher.encrypt(temp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        params1.put("sendData", sendData);
        final Thread thread;
        thread = new BillEtcQueryThread(this, params1, type);

        thread.start();
    }

    void parseEtcBill(String responseStr, int type) {
        etcBill = new Gson().fromJson(responseStr, ETCbillBean.class);
        if (!etcBill.isSuccess()) {
            handler.sendEmptyMessage(6);
            LoginHelper.showToast(activity, "请求数据失败");
            return;
        }
        if (type != 2) {
            requester.put(etcCacheKey, responseStr);
        }
        // The ETC total is shown exactly as returned, with no division by 100 as the parking path
        // does.
        String totalFee = etcBill.getEtcTotalAmt();
        Message message1 = new Message();
        message1.obj = totalFee;
        message1.what = 3;
        handler.sendMessage(message1);
        if (type == 3) {
            handler.sendEmptyMessage(0);
        }
        etcRecords = etcBill.getEtcMsg();
        if (type == 1 || type == 3) {
            if (etcRecords.size() != 0) {
                etcItems.clear();
                etcItems.addAll(etcRecords);
                handler.sendEmptyMessage(2);
            } else {
                etcItems.clear();
                handler.sendEmptyMessage(2);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        } else if (type == 2) {
            if (etcRecords.size() != 0) {
                etcItems.addAll(etcRecords);
                handler.sendEmptyMessageDelayed(1, 500L);
            } else {
                handler.sendEmptyMessage(6);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        }
    }

    @Override
    public void onRefresh() {
        if(NetworkUtil.isNetworkAvailable(activity))
        {
            // Going back to offset "0" with type 3 makes the reply replace the list and be cached
            // again.
            page = "0";
            if(billType == 1)
                requestParkBill(params, 3);
            else
            if(billType == 2)
                requestEtcBill(params, 3);
        } else
        {
            handler.sendEmptyMessage(4);
        }
    }
}
