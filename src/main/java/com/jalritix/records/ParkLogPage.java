/*
 * Shows one tab of log records in a swipe-to-refresh list: parking logs when the query type is 1,
 * ETC logs when it is 2. load encrypts a request into requestParams and starts a worker thread.
 * The thread passes the decrypted JSON to handleParkLogResponse or handleEtcLogResponse, which
 * refill the lists and send numbered messages to a ParkLogHandler that makes all view changes.
 * Mode 1 is first load, 2 the next page and 3 a refresh. Only park logs page further, with the
 * offset carried in a separate "startNo" form field.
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
import android.view.Gravity;
import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.bean.ETClogBean;
import com.jalritix.bean.LoginBean;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.PlainPopup;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkLogPage extends BillTab implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerView;
    TradeAdapter parkLogAdapter;
    EtcLogAdapter etcLogAdapter;
    SwipeRefreshLayout refreshLayout;
    int lastVisiblePosition;
    LinearLayoutManager layoutManager;
    private View anchorView;
    private SharedPreferences prefs;
    Map<String, String> requestParams = new HashMap<>();
    private String requestData;
    private String userId = null;
    private String loginJson;
    /**
     * Static, so this list is shared by all instances and outlives any one page. The park adapter
     * and item clicks both read from it.
     */
    static List<ZZlogBean.ParkMsgEntity> parkLogCache = new ArrayList<>();
    /**
     * Latest park page only; parkLogCache holds the accumulated list.
     */
    List<ZZlogBean.ParkMsgEntity> parkLogs = new ArrayList<>();
    private ZZlogBean parkLogResponse;
    private ETClogBean etcLogResponse;
    /**
     * Latest ETC page; etcLogItems is what the ETC adapter shows, and it is replaced whole.
     */
    private List<ETClogBean.EtcMsgEntity> etcLogPage = new ArrayList<>();
    List<ETClogBean.EtcMsgEntity> etcLogItems = new ArrayList<>();
    PlainPopup progressDialog;
    /**
     * 1 selects park logs and 2 ETC logs. With any other value, load and onRefresh fetch nothing.
     */
    int queryType;
    Handler handler = new ParkLogHandler(this);
public ParkLogPage(Activity activity){
        super(activity);
    }
    @Override
    public View createView() {
        View view = View.inflate(activity, R.layout.viewpager_recycle, null);
        anchorView = view.findViewById(R.id.v);
        // The progress popup is shown as soon as the view is built, before load runs, and the
        // handler closes it on the next message.
        progressDialog = new PlainPopup(activity, R.layout.pop_progress2);

        if (progressDialog != null) {

            progressDialog.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            progressDialog.showAsDropDown(anchorView);
        }
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(new ParkLogScrollListener(this));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }
    @Override
    public void load(String start, String end,int type) {
        queryType = type;
        prefs = activity.getApplication().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        userId = prefs.getString(Constants.memberIdKey, "");
        if (queryType == 1) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                // The park request is user id, "0", start; for example "7,0,a". The end of the
                // range is not part of it.
                requestData = userId + "," + "0" + "," + start;
                try {
                    requestData = DesCipher.encrypt(requestData);
                    // sendData is stored only after encryption returns.
                    requestParams.put("sendData", requestData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fetchParkLogs(requestParams, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        } else if (queryType == 2) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                Gson gson = new Gson();
                // The member number is read from the login JSON stored in preferences.
                loginJson = prefs.getString(Constants.msgValueKey, "");
                LoginBean mLoginBean = gson.fromJson(loginJson, LoginBean.class);
                String userNo = mLoginBean.getMemberMsg().getMemberNo();
                // The ETC request order is user id, end, member number, start; for example
                // "7,b,M1,a".
                requestData = userId + "," + end + "," + userNo + "," + start;
                try {
                    requestData = DesCipher.encrypt(requestData);
                    requestParams.put("sendData", requestData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fetchEtcLogs(requestParams, 1);
            } else {
                handler.sendEmptyMessage(4);
            }
        }

    }
    /**
     * Starts the worker without touching the map, so the request carries whatever sendData and
     * startNo the map already holds.
     */
    void fetchParkLogs(Map<String, String> map, int act) {
        new ParkLogFetchThread(this, map, act).start();
    }

    /**
     * Flag 1 is first load, 2 the next page and 3 a refresh. Unlike the bill page, nothing is
     * cached and no total is sent.
     */
    void handleParkLogResponse(String decryptData, int flag) {
        parkLogResponse = new Gson().fromJson(decryptData, ZZlogBean.class);
        if (parkLogResponse.isSuccess()) {

            if (flag == 3) {
                handler.sendEmptyMessage(0);
            }
            parkLogs = parkLogResponse.getParkMsg();
            // First load or refresh replaces parkLogCache. An empty result still sends message 2
            // so the list shows empty, together with a "no more data" toast.
            if (flag == 1||flag==3) {
                if (parkLogs.size() != 0) {
                    parkLogCache.clear();
                    parkLogCache.addAll(parkLogs);
                    handler.sendEmptyMessage(2);
                } else {
                    parkLogCache.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(activity, "没有更多数据");
                }
            }
            else if(flag==2){
                // Paging appends and sends message 1 after 500 ms. An empty page sends message 6
                // to stop the spinner and leaves the list as it was.
                if (parkLogs.size() != 0) {
                    parkLogCache.addAll(parkLogs);
                    handler.sendEmptyMessageDelayed(1, 500);
                } else {
                    handler.sendEmptyMessage(6);
                    LoginHelper.showToast(activity, "没有更多数据");
                }

            }
        } else{
            LoginHelper.showToast(activity, "请求数据失败");
            handler.sendEmptyMessage(6);
        }
    }
    void fetchEtcLogs(Map<String, String> map, int act) {
        new EtcLogFetchThread(this, map, act).start();
    }

    /**
     * ETC logs are not paged. Every success replaces etcLogItems whatever the flag, and flag 3
     * only adds the refresh message first.
     */
    void handleEtcLogResponse(String decryptData, int flag) {
        etcLogResponse = new Gson().fromJson(decryptData, ETClogBean.class);
        if (etcLogResponse.isSuccess()) {

            if (flag == 3) {
                handler.sendEmptyMessage(0);
            }
            etcLogPage = etcLogResponse.getEtcMsg();
            if (etcLogPage.size() != 0) {
                etcLogItems.clear();
                etcLogItems.addAll(etcLogPage);
                handler.sendEmptyMessage(2);
            } else {
                etcLogItems.clear();
                handler.sendEmptyMessage(2);
                LoginHelper.showToast(activity, "没有更多数据");
            }
        } else{
            LoginHelper.showToast(activity, "请求数据失败");
            handler.sendEmptyMessage(6);
        }
    }
    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // A refresh sets the separate startNo field back to "0" and resends the sendData built
            // by load.
            requestParams.put("startNo", "0");
            if (queryType == 1) {
                fetchParkLogs(requestParams, 3);
            } else if (queryType == 2) {
                fetchEtcLogs(requestParams, 3);
            }

        } else {
            handler.sendEmptyMessage(4);
        }
    }

}
