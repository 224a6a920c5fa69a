/*
 * Shows a pageable list of toll bill records with pull-to-refresh and load-on-scroll. Every load
 * first asks HttpUtils for a token through one of four callbacks (initial, query, refresh,
 * load-more), and each callback calls requestBills, whose reply reaches parseBills through
 * BillResponseHandler. accountNumber, queryMonth, offset and loading are shared with those
 * callbacks: the filter stays fixed between queries, offset moves in steps of 20, and loading
 * blocks a second load-more until the current one ends. query relies on initViews having created
 * the progress dialog.
 */
package com.jalritix.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.HighwayBillAdapter;
import com.jalritix.bean.GaoSuZhangDanBean;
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

public class HighwayBillFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    private HighwayBillAdapter adapter;
    private ListView listView;
    private SwipeRefreshLayout refreshLayout;
    private TextView totalMoneyView;
    /**
     * Current account filter, set by the query and initial-load callbacks and reused by refresh
     * and load-more.
     */
    String accountNumber;
    String queryMonth = null;
    /**
     * Paging offset sent to the server; 0 means the first page, which replaces the list, while
     * larger values append to it.
     */
    int offset = 0;
    /**
     * True while a load-more request is pending; it blocks further scroll-triggered loads and the
     * empty-month toast.
     */
    boolean loading = false;
    /**
     * Created in initViews and shared with the token callbacks and BillResponseHandler, which
     * dismiss it.
     */
    ProgressDialog progressDialog = null;

    @Override
    public View createView() {
        View contentView = View.inflate(getActivity(), R.layout.fragmet_carepayjiaoyi, null);
        this.listView = (ListView) contentView.findViewById(R.id.listview);
        this.totalMoneyView = (TextView) contentView.findViewById(R.id.tv_totalmoney);
        this.adapter = new HighwayBillAdapter(getActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(this);
        this.refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.swiperefresh);
        this.refreshLayout.setOnRefreshListener(this);
        return contentView;
    }

    @Override
    public void initViews() {
        // Created only once, so repeated initViews calls reuse the same dialog.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setMessage("正在加载请稍后");
        }
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            this.progressDialog.show();
            // The initial load asks for the current month with the account set to the string
            // "null".
            HttpUtils.requestToken(getActivity(), new InitialLoadCallback(this));
            return;
        }
        LoginHelper.showToast(getActivity(), "网络无连接");
    }

    /**
     * Builds the encrypted payload and posts it; the reply goes to BillResponseHandler, which
     * calls parseBills. The member id comes from shared preferences and is empty when none is
     * stored.
     */
    final void requestBills(String token, String account, String month, int offset) {
        SharedPreferences prefs = getActivity().getSharedPreferences(Constants.configName, Context.MODE_PRIVATE);
        String memberId = prefs.getString(Constants.memberIdKey, "");
        // Request payload: member id, paging offset, account and month, joined by commas
        String params = memberId + "," + offset + "," + account + "," + month;
        Logger2.logWithTag("传递的参数:::" + params);
        try {
            // For member id "42", offset 20, account "A1" and month "M" the plain text is
            // "42,20,A1,M"; only its encrypted form is sent as sendData next to the token.
            String msgDes = DesCipher.encrypt(params);
            RequestParams rp = new RequestParams();
            rp.put("token", token);
            rp.put("sendData", msgDes);
            String url = "http://app1.tollservice.example:8090/etcapp/api/etc/etcCostQuery";
            HttpUtil.postRequest(url, rp, new BillResponseHandler(this, getActivity()));
        } catch (Exception e) {
            // If encryption or posting throws, no reply will arrive, so the dialog and the
            // load-more flag are reset here.
            this.progressDialog.dismiss();
            this.loading = false;
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a user-chosen account and month; the token callback stores them and loads
     * the first page.
     */
    public void query(String accountNumber, String queryMonth) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            LoginHelper.showToast(getActivity(), "网络无连接");
            return;
        }
        this.progressDialog.show();
        HttpUtils.requestToken(getActivity(), new BillQueryCallback(this, accountNumber, queryMonth));
    }

    /**
     * Decrypts the msgDes field of the reply and either shows its records or handles the failure
     * flag. A parse or decrypt exception is only printed, which leaves the list and the loading
     * flag as they were.
     */
    final void parseBills(String billingData) {
        try {
            JSONObject dataObject = new JSONObject(billingData);
            String encData = dataObject.getString("msgDes");
            String decData = DesCipher.decrypt(encData);
            Logger2.logWithTag("解密之后的数据为:::" + decData);
            JSONObject decObject = new JSONObject(decData);
            if (!decObject.getBoolean("success")) {
                String billError = decObject.getString("etcBillError");
                // c keeps this start value for any error code other than "1", so the second switch
                // does nothing and only the loading flag is cleared.
                char c = 65535;
                switch (billError.hashCode()) {
                    case 49:
                        if (billError.equals("1")) {
                            c = 0;
                            break;
                        }
                        break;
                }
                switch (c) {
                    case 0:
                        // The empty-month toast is skipped for load-more replies, so scrolling
                        // past the last page stays quiet.
                        if (!this.loading) {
                            LoginHelper.showToast(getActivity(), "当月无数据");
                        }
                        // Only a first-page reply clears the list and shows a zero total; an empty
                        // later page leaves the loaded records in place.
                        if (this.offset == 0) {
                            this.adapter.clear();
                            this.totalMoneyView.setText("0元");
                            break;
                        }
                        break;
                }
                this.loading = false;
                return;
            }
            this.loading = false;
            Gson gson = new Gson();
            GaoSuZhangDanBean gaoSuZhangDanBean = gson.fromJson(decData, GaoSuZhangDanBean.class);
            // Offset 0 (initial load, query or refresh) replaces the adapter contents, while any
            // other offset appends the next page.
            if (this.offset == 0) {
                this.adapter.setItems(gaoSuZhangDanBean.getEtcMsg());
            } else {
                this.adapter.addItems(gaoSuZhangDanBean.getEtcMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            this.refreshLayout.setRefreshing(false);
            LoginHelper.showToast(getActivity(), "网络无连接!");
            return;
        }
        // The refresh indicator is switched off right after the token request, without waiting for
        // the reply.
        HttpUtils.requestToken(getActivity(), new RefreshCallback2(this));
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When every item is on screen, including an empty list where both counts are 0, scroll
        // events never trigger paging.
        if (visibleItemCount == totalItemCount) {
            return;
        }
        // Load the next page once the last item becomes visible
        if (firstVisibleItem + visibleItemCount == totalItemCount && !this.loading) {
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                // The offset advances before the request. For example, first 15 plus visible 5
                // equals total 20, so the end is reached, offset goes from 0 to 20, and
                // LoadMoreCallback sends 20.
                this.offset += 20;
                this.loading = true;
                HttpUtils.requestToken(getActivity(), new LoadMoreCallback(this));
                return;
            }
            LoginHelper.showToast(getActivity(), "网络无连接");
        }
    }
}
