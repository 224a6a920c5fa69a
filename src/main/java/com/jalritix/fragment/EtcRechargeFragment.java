/*
 * Shows an ETC account's recharge records for one month, with a total. initViews, query and
 * onRefresh each request a token first, through RechargeInitCallback, FetchDataCallback or
 * RefreshCallback, and those callbacks call queryRecharge. queryRecharge encrypts the member id,
 * card number, member number and date and posts them, and RechargeQueryResponseHandler passes the
 * reply to showRecharges. cardNo and queryDate hold the last query so a refresh can repeat it.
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
import com.jalritix.adapter.EtcLogListAdapter;
import com.jalritix.bean.ETClogBean;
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

/**
 * ETC账户充值Fragment
 */
public class EtcRechargeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    private ListView listView;
    private EtcLogListAdapter adapter;
    private TextView totalMoneyText;

    private SwipeRefreshLayout refreshLayout;

    String cardNo;// ETC卡号
    /**
     * Month of the last query. RechargeInitCallback and FetchDataCallback set it, and
     * RefreshCallback reuses it.
     */
    String queryDate;
    ProgressDialog loadingDialog;

    /**
     * RefreshCallback resets this to 0, and showRecharges renders and totals rows only when it is
     * 0.
     */
    int pageOffset = 0;

    @Override
    public View createView() {
        View view = View.inflate(getActivity(),
                R.layout.fragmet_carepayjiaoyi, null);
        listView = (ListView) view.findViewById(R.id.listview);
        totalMoneyText = (TextView) view.findViewById(R.id.tv_totalmoney);

        adapter = new EtcLogListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swiperefresh);
        refreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void initViews() {
        // The dialog is built once and reused, so later initViews calls do not stack dialogs;
        // query and the callbacks rely on it already existing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("正在加载请稍后");
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // 提示网络异常信息
            LoginHelper.showToast(getActivity(), "网络无连接");
        } else {
            loadingDialog.show();
            HttpUtils.requestToken(getActivity(),
                    new RechargeInitCallback(this));
        }
    }

    /**
     * The plain request is memberId,cardNo,memberNo,queryDate; for example, RechargeInitCallback's
     * literal card value gives 1001,null,<memberNo>,<month>. Member JSON must be stored under
     * memberMsgKey, because member is dereferenced before the try.
     */
    final void queryRecharge(String token, String cardNo, String queryDate,
                              int pagerOffset) {
        SharedPreferences spf = getActivity().getSharedPreferences(
                Constants.configName, Context.MODE_PRIVATE);
        String memberId = spf.getString(Constants.memberIdKey, "");
        String memberMsg = spf.getString(Constants.memberMsgKey, "");
        LoginBean.MemberMsgEntity member = new Gson().fromJson(memberMsg,
                LoginBean.MemberMsgEntity.class);
        String sendData = String.format("%s,%s,%s,%s", memberId, cardNo, member.getMemberNo(),queryDate);
        Logger2.logWithTag("传递的参数:::"+sendData);

        try {
            sendData = DesCipher.encrypt(sendData);

            RequestParams params = new RequestParams();
            params.put("token", token);

            params.put("sendData", sendData);

            HttpUtil.post("http://app.example:8090/etcapp/api/etc/etcRechargeQuery", params,
                    new RechargeQueryResponseHandler(this, getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline, only a toast appears. Otherwise the dialog shows and FetchDataCallback later stores
     * cardNo and queryDate here and queries from offset 0.
     */
    public void query(String cardNo,String queryDate) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            // 提示网络异常信息
            LoginHelper.showToast(getActivity(), "网络无连接");
        } else {
            loadingDialog.show();
            HttpUtils.requestToken(getActivity(), new FetchDataCallback(this,cardNo,queryDate));
        }
    }

    /**
     * Decrypts the msgDes field of the reply and parses the result as JSON with a success flag.
     * Any decrypt or parse error ends in the catch, which shows the data-load-failed toast.
     */
    final void showRecharges(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            String msgDes = obj.getString("msgDes");
            String result = DesCipher.decrypt(msgDes);

            Logger2.logWithTag("解密之后的数据为:::" + result);
            JSONObject billObj = new JSONObject(result);
            boolean success = billObj.getBoolean("success");

            if (!success) {
                // Code 1 means no data for the month. The toast always shows here, and on the
                // first page the list is emptied and the total reset to 0.
                int errCode = billObj.getInt("etcChargeError");
                switch (errCode) {
                    case 1:
                        LoginHelper.showToast(getActivity(), "当月无数据");
                        if (pageOffset == 0) {
                            adapter.clear();
                            totalMoneyText.setText("0元");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                Gson gson = new Gson();
                ETClogBean recharge = gson.fromJson(
                        result, ETClogBean.class);
                if (pageOffset == 0) {
                    adapter.setLogs(recharge.getEtcMsg());
                    // The amt strings are summed as floats and divided by 100 for display, e.g.
                    // "1500" and "250" give 1750 / 100 = 17.5元. A non-numeric amt throws into the
                    // catch.
                    float totalFen = 0;
                    for (ETClogBean.EtcMsgEntity log : recharge.getEtcMsg()) {
                        totalFen += Float.parseFloat(log.getAmt());
                    }
                    totalMoneyText.setText(totalFen / 100.0f + "元");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(getActivity(), "数据加载失败");
        }
    }

    @Override
    public void onRefresh() {
        // 执行加载更新数据

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            HttpUtils.requestToken(getActivity(), new RefreshCallback(this));
            // The spinner stops right after the token request starts; the offline branch also
            // stops it and shows a toast.
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(false);
            LoginHelper.showToast(getActivity(), "网络无连接!");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view,
                                     int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
