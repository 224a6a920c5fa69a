/*
 * Shows a paged list of car payment bills for the signed-in member. Every load starts with
 * HttpUtils.requestToken and a callback object. queryBills then encrypts the member id, row offset
 * and query date with DesCipher and posts them with BillResponseHandler2. showBills decrypts a
 * reply and fills the adapter. onScroll, queryBills and showBills share pageOffset and
 * loadingMore: reaching the bottom advances the offset by 20 and sets the flag, and the failure
 * path in queryBills and every path of showBills clear it.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalritix.activity.R;
import com.jalritix.adapter.CarEPayAdapter;
import com.jalritix.bean.ZZlogBean;
import com.jalritix.bean.LoginBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.Logger2;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class CarEPayTransactionFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    Activity activity ;
    private ListView listView;
    private CarEPayAdapter adapter;
    private TextView totalMoneyText;

    private SwipeRefreshLayout refreshLayout;

    String startTime;
    String endTime;
    ProgressDialog loadingDialog;

    // 加载更多每页20条
    int pageOffset = 0;
    /**
     * Set while a load-more request is pending; while true, onScroll starts no further request and
     * showBills suppresses the no-data toast.
     */
    boolean loadingMore = false;


    @Override
    public View createView() {
        activity =getActivity();
        View view = (View) View.inflate(getActivity(),
                R.layout.fragmet_carepayjiaoyi, null);
        listView = (ListView) view.findViewById(R.id.listview);
        totalMoneyText = (TextView) view.findViewById(R.id.tv_totalmoney);

        adapter = new CarEPayAdapter(
                getActivity());
        listView.setAdapter(adapter);

        // 加载更多数据
        listView.setOnScrollListener(this);

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void initViews() {
        // A new dialog is created and shown on each call, before the network check, so the offline
        // branch must dismiss it right away.
        loadingDialog =new ProgressDialog(getActivity());
        loadingDialog.setMessage("正在加载中");
        loadingDialog.show();

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // 提示网络异常信息
            LoginHelper.showToast(getActivity(), "网络无连接");

            loadingDialog.dismiss();
        } else {
            HttpUtils.requestToken(getActivity(),
                    new LoginCallback(this));
        }
    }

    /**
     * The plain request text is memberId,offset,queryDate, e.g. member 1001 at offset 20 gives
     * 1001,20,<date>, which is DES-encrypted and posted together with the token.
     */
    final void queryBills(String token, String endTime, String queryDate,
                          int pagerOffset) {
        // memberId defaults to an empty string when nothing is stored, so the request then goes
        // out with an empty first field.
        SharedPreferences spf = getActivity().getSharedPreferences(
                Constants.configName, Context.MODE_PRIVATE);
        String memberId = spf.getString(Constants.memberIdKey, "");
        String memberMsg = spf.getString(Constants.memberMsgKey, "");
        LoginBean.MemberMsgEntity member = new Gson().fromJson(memberMsg,
                LoginBean.MemberMsgEntity.class);

        // 记录页码
        String sendData = String.format("%s,%s,%s", new Object[]{memberId,
                pagerOffset, queryDate});

        try {
            sendData = DesCipher.encrypt(sendData);

            RequestParams params = new RequestParams();
            params.put("token", token);

            params.put("sendData", sendData);

            HttpUtil.post(
                    "http://app.example:8090/etcapp/api/carpark/carPayCashBillQuery",
                    params, new BillResponseHandler2(this, getActivity()));
        } catch (Exception e) {
            // Clearing loadingMore here lets a later scroll to the bottom start another request,
            // and the dialog is closed because no response will arrive.
            loadingMore = false;
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Reloads for a new time range by showing the shared dialog and requesting a token with
     * PayInputCallback, which carries both range values. loadingDialog must already exist, so
     * initViews has to run first. When offline, only a toast appears.
     */
    public void loadRecords( String startTime2, String endTime2) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // 提示网络异常信息
            LoginHelper.showToast(getActivity(), "网络无连接");
        } else {
            loadingDialog.show();
            HttpUtils.requestToken(getActivity(), new PayInputCallback(this,
                    startTime2, endTime2));
        }
    }

    /**
     * Expects an outer JSON object whose msgDes field holds DesCipher text, and that text decrypts
     * to JSON carrying a success flag. Any decrypt or parse error, including a missing key, lands
     * in the catch, which clears loadingMore and shows the load-failed toast.
     */
    final void showBills(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String msgDes = obj.getString("msgDes");
            String result = DesCipher.decrypt(msgDes);
            Logger2.logWithTag("解密之后的数据为:::" + result);
            JSONObject billObj = new JSONObject(result);
            boolean success = billObj.getBoolean("success");
            if (!success) {
                // Only code 1 is handled. It shows the no-data toast unless this reply answers a
                // load-more request, and on the first page it empties the list and resets the
                // total to 0. Other codes change nothing on screen.
                int errCode = billObj.getInt("carParkPayBillError");
                switch (errCode) {
                    case 1:// 当前没有对应的时间
                        if (!loadingMore) {
                            LoginHelper.showToast(getActivity(),
                                    "当月无数据");
                        }
                        if (pageOffset == 0) {
                            // 数据初始化
                            adapter.clear();

                            totalMoneyText.setText("0元");
                        }
                        break;
                    default:
                        break;
                }
                loadingMore = false;
            } else {
                loadingMore = false;
                Gson gson = new Gson();
                final ZZlogBean bill = gson
                        .fromJson(result, ZZlogBean.class);


                // The item click listener is replaced on each successful reply and is given this
                // reply's bean.
                listView.setOnItemClickListener(new BillItemClickListener(this,
                        bill ));


                // Offset 0 replaces the rows. A non-zero offset, e.g. 20 after the first scroll to
                // the bottom, appends the new page.
                if (pageOffset == 0) {
                    adapter.setItems(bill.getParkMsg());
                } else {
                    // 加载更多
                    adapter.addItems(bill.getParkMsg());
                }
            }
        } catch (Exception e) {
            loadingMore = false;
            LoginHelper.showToast(getActivity(), "加载失败");
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // 执行加载更新数据

        if (NetworkUtil.isNetworkAvailable(getActivity())) {

            HttpUtils.requestToken(getActivity(),
                    new TransactionTokenCallback(this));

            // The refresh spinner stops as soon as the token request starts, not when the data
            // arrives.
            refreshLayout.setRefreshing(false);

        } else {
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // When every row already fits on screen, e.g. 5 visible of 5 total, there is nothing to
        // page. An empty list, where both counts are 0, also returns here.
        if (visibleItemCount == totalItemCount)
            return;
        // 加载更多数据 由于放在fragment中，因此与activity中稍微有差别，是firstVisibleItem +
        // visibleItemCount == totalItemCount
        /*
         * listview首先会自动填充屏幕让visibleItemCount达到最大值 在这基础上firstVisibleItem +
         * visibleItemCount == totalItemCount表示划到底了，传加载更多的数据
         */
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (!loadingMore) {


                // 判断当前网络是否可用
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    // Example: with 20 rows and rows 15 to 19 visible, 15 + 5 == 20, so the offset
                    // moves from 0 to 20. loadingMore then blocks the repeated onScroll calls that
                    // follow until showBills or a failure clears it.
                    pageOffset += 20;
                    // 标记当前正在加载更多数据
                    loadingMore = true;
                    // 请求token

                    HttpUtils.requestToken(getActivity(),
                            new TransactionLoadMoreCallback(this));
                } else {
                    // 提示网络异常信息
                    LoginHelper.showToast(getActivity(), "网络无连接");
                }
            }
        }
    }

}
