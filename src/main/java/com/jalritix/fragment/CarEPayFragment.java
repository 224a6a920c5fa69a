/*
 * Shows parking-cost bills in a pull-to-refresh list that pages as it scrolls. Every load first
 * asks HttpUtils for a token, and a callback object (QueryTokenCallback, RefreshTokenCallback or
 * LoadMoreTokenCallback) then calls queryBills. queryBills encrypts the member id, page offset and
 * time range with DesCipher and posts them. BillQueryHandler passes the reply to showBills, which
 * decrypts it and either replaces or appends adapter rows depending on pageOffset. startTime,
 * endTime, pageOffset, loadingMore and loadingDialog are package-visible so those helper classes
 * can read and reset them.
 */
package com.jalritix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.CarPayAdapter;
import com.jalritix.bean.ZZbillBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger2;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CarEPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {

    private ListView listView;
    private TextView totalMoneyText;
    private LinearLayout headerLayout;
    private CarPayAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Date range of the current query. QueryTokenCallback sets it, and refresh and load-more reuse
     * it unchanged.
     */
    String startTime;
    String endTime;
    /**
     * Built in initViews. loadRecords and BillQueryHandler call it without a null check, so
     * initViews must run first.
     */
    ProgressDialog loadingDialog;
    /**
     * Row offset sent as the page value. 0 means the first page and a replace of all rows;
     * onScroll adds 20 for each load-more.
     */
    int pageOffset = 0;
    /**
     * True while a load-more is in flight, which blocks new loads from onScroll. It is cleared in
     * showBills, BillQueryHandler.onFailure, LoadMoreTokenCallback and the catch in queryBills.
     */
    boolean loadingMore = false;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(), R.layout.fragmet_carepayjiaoyi, null);

        listView = (ListView) view.findViewById(R.id.listview);
        totalMoneyText = (TextView) view.findViewById(R.id.tv_totalmoney);
        headerLayout = (LinearLayout) view.findViewById(R.id.ll_tou);
        headerLayout.setVisibility(View.VISIBLE);
        adapter = new CarPayAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void initViews() {
        // The dialog is created once and reused; every later load only shows and dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("正在加载中");
        }
        loadingDialog.show();
        // With no network the dialog is dismissed at once, so it does not stay on screen with no
        // request behind it.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoginHelper.showToast(getActivity(), "网络无连接");
            loadingDialog.dismiss();
        } else {
//          添加请求回调
            HttpUtils.requestToken(getActivity(), new CarEPayInitialLoadCallback(this));
        }
    }

    /**
     * The plain request text is memberid,page,endTime,startTime in that order. For example, member
     * "M1" at offset 20 gives "M1,20,<end>,<start>" before encryption. The encrypted text is sent
     * as sendData beside the token.
     */
    final void queryBills(String token, String startTime, String endTime, int page) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        // Falls back to an empty string when no member id is saved, so the request is still sent.
        String memberid = sharedPreferences.getString(Constants.memberIdKey, "");
//      加密
        StringBuilder sb2 = new StringBuilder();
        sb2.append(memberid).append(",").append(page).append(",").append(endTime).append(",").append(startTime);

        String text = sb2.toString();

        Logger2.logWithTag("增值账单传的参数:::" + text);
        try {
            String encryptText = DesCipher.encrypt(text);

            RequestParams params = new RequestParams();
            params.put("token", token);
            params.put("sendData", encryptText);

            HttpUtil.post("http://app1.etcpay.example:8090/etcapp/api/carpark/parkCostBillQuery", params,
                    new BillQueryHandler(this, getActivity()));

        } catch (Exception e) {
            // An encryption failure sends nothing, so loadingMore is reset here to let the next
            // scroll try again.
            e.printStackTrace();
            loadingMore = false;
        }
    }

    /**
     * Public entry for a new date range. The range is stored, and pageOffset reset to 0, only once
     * the token arrives in QueryTokenCallback, so a new range always starts from the first page.
     */
    public void loadRecords(final String startTime, final String endTime) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoginHelper.showToast(getActivity(), "网络无连接");
        } else {
            loadingDialog.show();
//          封装请求回调
            HttpUtils.requestToken(getActivity(), new QueryTokenCallback(this, startTime, endTime));
        }
    }

    /**
     * The outer JSON carries the encrypted payload in msgDes. After decryption, success false with
     * carBillError 1 is the no-data-this-month case, and success true is mapped by Gson onto
     * ZZbillBean.
     */
    final void showBills(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String encryData = resultJson.getString("msgDes");
//            解密
            String decryptText = DesCipher.decrypt(encryData);
            Logger2.logWithTag("解密之后的数据为:::" + decryptText);
            JSONObject jsonObject = new JSONObject(decryptText);

            boolean success = jsonObject.getBoolean("success");
            if (!success) {
                int errorCode = jsonObject.getInt("carBillError");
                switch (errorCode) {
                    case 1:
                        // The no-data toast shows only for a first load, so paging past the end
                        // stays silent. Rows are cleared and the total reset only when the first
                        // page itself is empty.
                        if (!loadingMore) LoginHelper.showToast(getActivity(), "当月无数据");
                        if (pageOffset == 0) {
                            adapter.clear();
                            totalMoneyText.setText("0元");
                        }
                        break;
                }
                loadingMore = false;
            } else {
                loadingMore = false;
                Gson gson = new Gson();
                ZZbillBean bean = gson.fromJson(decryptText, ZZbillBean.class);
                // Offset 0 replaces both the rows and the total; any later page only appends rows
                // and leaves the total as it was.
                if (pageOffset == 0) {
                    // The total is divided by 100 for display; for example, 12345 is shown as
                    // "123.45元".
                    totalMoneyText.setText(bean.getParkTotalMoney() / 100.0f + "元");
                    adapter.setParks(bean.getParkMsg());
                } else {
                    adapter.addParks(bean.getParkMsg());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            loadingMore = false;
        }
    }


    @Override
    public void onRefresh() {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
//            请求票据后加载数据
            HttpUtils.requestToken(getActivity(), new RefreshTokenCallback(this));
            // The spinner is stopped as soon as the token request starts, not when data arrives.
            // The reload runs in RefreshTokenCallback with pageOffset reset to 0 and the stored
            // range.
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(false);
            LoginHelper.showToast(getActivity(), "网络无连接!");
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        /**
         * 判断是否滚动到底部
         */
        if (visibleItemCount == totalItemCount) {
            return;
        }

        // True when the last item is visible; for example, first 15, visible 5 and total 20 gives
        // 20 == 20. pageOffset grows by 20 and loadingMore is set before the token request, so
        // repeated scroll callbacks during that request start no second load.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!loadingMore) {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    pageOffset += 20;
                    loadingMore = true;
//                  请求回调，加载更多数据
                    HttpUtils.requestToken(getActivity(), new LoadMoreTokenCallback(this));
                } else {
                    LoginHelper.showToast(getActivity(), "网络无连接");
                }
            }
        }

    }
}
