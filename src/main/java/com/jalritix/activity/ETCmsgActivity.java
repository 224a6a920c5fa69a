/*
 * Shows the member's ETC card list, preferring a cached reply over the network. onCreate encrypts
 * the memberId into the sendData parameter. With a cached reply for this member, it hands the JSON
 * to EtcMessageHandler as what 0. Without one and with a connection, it requests a token through
 * HttpUtils and marks a progress popup as pending. onGlobalLayout shows that popup once layout has
 * run, and fetchCardInfo posts requestParams with EtcMessageResponseHandler. Pull-to-refresh
 * always goes to the network and schedules what 2 one second later.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalritix.adapter.CardStatusAdapter;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.popup.PlainPopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DesCipher;
import com.jalritix.util.DiskCache;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ETCmsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ViewTreeObserver.OnGlobalLayoutListener {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    SharedPreferences prefs;
    CardStatusAdapter msgAdapter;
    List<CardMsgBean.CardMsgEntity> cards;
    private LinearLayoutManager layoutManager;
    private ImageButton backButton;
    TextView etcCountView;
    TextView infoView;
    /**
     * Holds only sendData, set once in onCreate and reused by every fetch and refresh.
     */
    private RequestParams requestParams = new RequestParams();
    DiskCache prefsStore;
    PlainPopup progressPopup;
    /**
     * Set just before the fetch in onCreate and cleared by onGlobalLayout after it shows the
     * progress popup, so one fetch shows the popup once.
     */
    private boolean loadingPending = false;
    Handler handler = new EtcMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //添加Activity到堆栈
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_etcmsg);
        progressPopup = new PlainPopup(this, R.layout.pop_progress2);
        prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
        backButton = (ImageButton) findViewById(R.id.ib_etcmsg_back);
        backButton.setOnClickListener(new EtcMessageFinishListener(this));
        // This listener is not removed in this class, so onGlobalLayout runs on every layout pass;
        // loadingPending limits the popup to one showing.
        backButton.getViewTreeObserver().addOnGlobalLayoutListener(this);
        etcCountView = (TextView) findViewById(R.id.tv_etc_count);
        infoView = (TextView) findViewById(R.id.tv_info);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);

        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        String memberId = prefs.getString(Constants.memberIdKey, "");

        // If encryption throws, the exception is only printed and sendData is not put into the
        // params.
        try {
            requestParams.put("sendData", DesCipher.encrypt(memberId));
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefsStore = DiskCache.getCache(this, Constants.pagerKey);
        // The key combines etcMsgCacheKey with the memberId, so each member has a separate cached
        // reply.
        String cachedEtcMessage = prefsStore.get(Constants.etcMsgCacheKey + prefs.getString(Constants.memberIdKey, ""));
        if (TextUtils.isEmpty(cachedEtcMessage)) {
            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(ETCmsgActivity.this);
            if (isNetworkAvailable) {
                loadingPending = true;
                fetchFromServer(requestParams);
            } else {
                // Offline with no cache, no request is made; the popup is dismissed if showing and
                // a toast explains why.
                if (progressPopup.isShowing()) progressPopup.dismiss();
                LoginHelper.showToast(this, "网络无连接!");
            }
        } else {
            loadingPending = false;
            // The cached JSON goes to the handler in msg.obj with what 0, without any network
            // call.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = cachedEtcMessage;
            handler.sendMessage(msg);
        }
    }

    /**
     * 先请求Token，再访问接口
     */
    private void fetchFromServer(RequestParams params) {
        // The params argument goes to the token callback, while fetchCardInfo itself posts the
        // requestParams field.
        HttpUtils.requestToken(this, new EtcMsgTokenCallback(this, params));
    }

    /**
     * 请求ETC卡信息
     */
    final void fetchCardInfo() {
        HttpUtil.post("http://app1.etcservice.example:8090/etcapp/api/member/myEtcCardInfo", requestParams, new EtcMessageResponseHandler(this, this));
    }

    @Override
    public void onRefresh() {
        // What 2 is scheduled one second later even when the device is offline.
        handler.sendEmptyMessageDelayed(2, 1000);
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            fetchFromServer(requestParams);
        } else {
            LoginHelper.showToast(this, "网络无连接!");
        }
    }

    @Override
    protected void onDestroy() {
        //销毁Activity清除堆栈
        ActivityCollector.getInstance().removeActivity(this);
        // Clears pending what 0 messages; a delayed what 2 from onRefresh is not removed here.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void onGlobalLayout() {
        // Runs after a layout pass, when backButton is attached to a window and can anchor the
        // popup. The flag limits this to the first pass after a fetch starts.
        if (loadingPending) {
            if (progressPopup != null) {
                progressPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
                progressPopup.showAsDropDown(backButton);
            }
            loadingPending = false;
        }
    }
}
