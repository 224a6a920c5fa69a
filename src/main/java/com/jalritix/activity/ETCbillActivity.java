/*
 * Lists ETC consumption bill records for the member's cards, one month at a time, optionally
 * filtered to one card. onCreate builds six month tabs from DateUtils.recentMonths and highlights
 * the last one. loadCards then reads the cached card list from SharedPreferences to fill the plate
 * grid and send the first query. Every query goes through requestETCbill, which starts an
 * ETCbillQueryThread with the shared requestParams map and a type flag. The reply comes back into
 * getETCbillData, which updates records and posts what-codes to ETCbillHandler, while tabs, popup,
 * refresh and scrolling all edit that same map.
 */
package com.jalritix.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalritix.bean.CardMsgBean;
import com.jalritix.bean.ETCbillBean;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ETCbillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ArrayAdapter<String> typeAdapter = null;
    private Spinner typeSpinner;
    private String[] typeNames = {"ETC消费账单", "增值消费账单"};
    private ImageButton popButton;

    com.jalritix.popup.CarCodePopup carCodePopup;
    private GridView carCodeGrid;
    List<String> carLicenses;
    private BillCarCodeAdapter carCodeAdapter;
    /**
     * Six query strings from DateUtils.recentMonths. Index 5 is the month used by the first query
     * and the fallback when no month is stored.
     */
    String[] queryDates;
    /**
     * The same six entries from their sixth character on. They are shown on the tabs with a 月
     * suffix, and the last one is parsed as a month number for the time range.
     */
    String[] monthLabels;
    TextView monthTextA;
    TextView monthTextB;
    TextView monthTextC;
    TextView monthTextD;
    TextView monthTextE;
    TextView monthTextF;
    String billTimeRange;
    TextView billTimeView;
    /**
     * Holds the last tab's month, set to 0 when that month is 12, so that adding one always gives
     * the following month.
     */
    int nextMonth;
    SharedPreferences prefs;

    private List<String> cardIds;
    private ETCbillBean billBean;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    com.jalritix.adapter.EtcBillAdapter billAdapter;
    /**
     * Backing list for the bill list. It is cleared and refilled on a refresh reply and appended
     * to on a load-more reply.
     */
    List<ETCbillBean.EtcMsgEntity> records;
    private List<ETCbillBean.EtcMsgEntity> newRecords;
    int listOffset;
    private Handler handler = new ETCbillHandler(this);
    Map<String, String> requestParams = new HashMap<>();
    private String token;
    private String cardListJson;
    private String memberId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //添加Activity到堆栈
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_etcbill);

        prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
        backButton = (ImageButton) findViewById(R.id.ib_consumebill_back);
        backButton.setOnClickListener(new ETCbillCloseListener(this));

        typeSpinner = (Spinner) findViewById(R.id.spinner_static);
        typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeNames);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new ETCbillSpinnerListener(this));

        // 初始化popup
        carCodePopup = new com.jalritix.popup.CarCodePopup(this, R.layout.pop_list);
        popButton = (ImageButton) findViewById(R.id.imb_pop);
        popButton.setOnClickListener(new ETCbillPopupToggleListener(this));

        // 六个月份
        monthLabels = new String[6];
        // The loop and tabs A to F read indexes 0 to 5, so recentMonths must return at least six
        // entries, and more than six would overrun monthLabels.
        queryDates = DateUtils.recentMonths();
        for (int i = 0; i < queryDates.length; i++) {
            monthLabels[i] = queryDates[i].substring(5);
        }

        // 绑定月份视图
        monthTextA = (TextView) findViewById(R.id.tv_month_a);
        monthTextB = (TextView) findViewById(R.id.tv_month_b);
        monthTextC = (TextView) findViewById(R.id.tv_month_c);
        monthTextD = (TextView) findViewById(R.id.tv_month_d);
        monthTextE = (TextView) findViewById(R.id.tv_month_e);
        monthTextF = (TextView) findViewById(R.id.tv_month_f);

        monthTextA.setText(monthLabels[0] + "月");
        monthTextB.setText(monthLabels[1] + "月");
        monthTextC.setText(monthLabels[2] + "月");
        monthTextD.setText(monthLabels[3] + "月");
        monthTextE.setText(monthLabels[4] + "月");
        monthTextF.setText(monthLabels[5] + "月");

        // Highlights the last tab, matching the month that loadCards queries first.
        monthTextF.setBackgroundResource(R.drawable.btn_bg);

        //获取当前的日期，进而完成账单查询查询时间的设置和排版显示
        billTimeView = (TextView) findViewById(R.id.tv_bill_time);
        // For a last label of "07", parseInt gives 7 and the range reads "07.1-8.1". For "12",
        // nextMonth becomes 0 and the range reads "12.1-1.1", so the end wraps to January.
        nextMonth = Integer.parseInt(monthLabels[5]);
        if (nextMonth == 12) nextMonth = 0;
        billTimeRange = monthLabels[5] + ".1-" + (nextMonth + 1) + ".1";
        billTimeView.setText(billTimeRange);

        // 下拉刷新布局
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        /**
         * 账单列表
         */
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        recyclerView.setOnScrollListener(new ETCbillScrollListener(this));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must run before the grid adapter below is created, because BillCarCodeAdapter sizes
        // itself from carLicenses, which loadCards creates. It also fires the first query.
        loadCards();

        bindMonthClicks();

        /**
         * 设置carcode显示视图
         */
        carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
        // Replaces the grid found in the layout with the popup's own grid, so plate selection
        // happens inside carCodePopup.
        carCodeGrid = carCodePopup.getGridView();
        carCodeAdapter = new BillCarCodeAdapter();
        carCodeGrid.setAdapter(carCodeAdapter);
        carCodeGrid.setOnItemClickListener(this);
    }

    /**
     * 绑定月份点击事件
     */
    private void bindMonthClicks() {
        monthTextA.setOnClickListener(new ETCbillFirstTabListener(this));
        monthTextB.setOnClickListener(new ETCbillSecondTabListener(this));
        monthTextC.setOnClickListener(new ETCbillThirdTabListener(this));
        monthTextD.setOnClickListener(new ETCbillFourthTabListener(this));
        monthTextE.setOnClickListener(new ETCbillFifthTabListener(this));
        monthTextF.setOnClickListener(new ETCbillSixthTabListener(this));
    }

    /**
     * 初始化消费账单的基本信息
     */
    public void loadCards() {
        // New lists are made on each call, so calling it again drops the previously held plates,
        // ids and records.
        carLicenses = new ArrayList<>();
        cardIds = new ArrayList<>();
        records = new ArrayList<>();
        cardListJson = prefs.getString(Constants.cardInfoKey, "");
        /**
         * 这里采用Gson转换成卡信息的类
         */
        List<CardMsgBean.CardMsgEntity> cards = new Gson().fromJson(cardListJson, CardMsgBean.class).getCardMsg();
        // carLicenses and cardIds are filled in the same loop, so a position in the plate grid is
        // also a position in cardIds; onItemClick relies on this.
        if (cards.size() != 0) {
            for (int i = 0; i < cards.size(); i++) {
                String carLicense = cards.get(i).getCarLicense();
                carLicenses.add(carLicense);
                String cardId = cards.get(i).getCardId();
                cardIds.add(cardId);
            }
            memberId = prefs.getString(Constants.memberIdKey, "");
            // SignUtils derives the token from memberId alone, and it stays in requestParams for
            // every later request from this screen.
            token = com.jalritix.util.SignUtils.signRequest(memberId);

            requestParams.put("memberId", memberId);
            requestParams.put("token", token);
            // startNo "0" asks for the first page. cardCode stays empty until a plate is picked,
            // and queryTime is the newest month.
            requestParams.put("startNo", "0");
            requestParams.put("cardCode", "");
            requestParams.put("queryTime", queryDates[5]);
            // Type 1 makes getETCbillData replace records rather than append to them.
            requestETCbill(requestParams, 1);
        } else {
            LoginHelper.showToast(ETCbillActivity.this, "暂无账单记录");
        }
    }

    /**
     * 请求账单消息,type类型：1: 刷新，2：加载
     */
    void requestETCbill(Map<String, String> params, int type) {
        // The type goes to the thread. getETCbillData acts only on queryFlag 1 or 2, so any other
        // value leaves records unchanged on success.
        new ETCbillQueryThread(this, params, type).start();
    }

    /**
     * 车牌号网格的适配器
     */
    public class BillCarCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carLicenses.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the plate; positions are what index carLicenses and
            // cardIds.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is given; a recycled view keeps its layout and
            // only its text is rebound below.
            if (convertView == null) {
                convertView = View.inflate(ETCbillActivity.this, R.layout.grid_carcode_item, null);
            }

            TextView view = (TextView) convertView.findViewById(R.id.tv_caicode_item);
            String carCode = carLicenses.get(position);
            // Cards with an empty licence show a placeholder label instead of a blank cell.
            if ("".equals(carCode)) {
                view.setText("无车牌号");
            } else {
                view.setText(carCode);
            }
            return convertView;
        }
    }

    /**
     * 消息处理函数，处理返回的网络数据
     */
    void getETCbillData(String json, int queryFlag) {
        // Success is judged by the parsed bean's own flag. On failure, records and the list stay
        // as they were and only a toast appears.
        billBean = new Gson().fromJson(json, ETCbillBean.class);
        if (billBean.isSuccess()) {
            newRecords = billBean.getEtcMsg();
            if (queryFlag == 1) {
                // Refresh with 5 new entries: records becomes exactly those 5 and what 2 is posted
                // at once. Refresh with 0 entries: records is emptied, what 2 is still posted so
                // the list clears, and a no-more-data toast appears.
                if (newRecords.size() != 0) {
                    records.clear();
                    records.addAll(newRecords);
                    handler.sendEmptyMessage(2);
                } else {
                    records.clear();
                    handler.sendEmptyMessage(2);
                    LoginHelper.showToast(ETCbillActivity.this, "没有更多数据");
                }
            } else if (queryFlag == 2) {
                if (newRecords.size() != 0) {
                    records.addAll(newRecords);
                    // Load-more appends and posts what 1 after 2000 ms. An empty page only shows a
                    // toast and leaves records untouched.
                    handler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    LoginHelper.showToast(this, "没有更多数据");
                }
            }
        } else LoginHelper.showToast(this, "请求数据失败");
    }

    @Override
    public void onRefresh() {
        // What 0 is queued for 2000 ms later whether or not the request has finished. The request
        // resets startNo to 0 but keeps the current card and month filters.
        handler.sendEmptyMessageDelayed(0, 2000);
        requestParams.put("startNo", "0");
        requestETCbill(requestParams, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the month stored under monthEtcBillKey, falling back to the newest month only when
        // the key is absent.
        String queryTime = prefs.getString(Constants.monthEtcBillKey, queryDates[5]);
        // The grid position indexes cardIds because both lists were filled together in loadCards.
        String cardCode = cardIds.get(position);
        // commit writes synchronously, so the chosen card id is stored before the request thread
        // starts.
        prefs.edit().putString(Constants.myCarIdEtcBillKey, cardCode).commit();
        requestParams.put("startNo", "0");
        requestParams.put("cardCode", cardCode);
        requestParams.put("queryTime", queryTime);
        requestETCbill(requestParams, 1);
        if (carCodePopup.isShowing()) carCodePopup.dismiss();
    }

    @Override
    protected void onDestroy() {
        //销毁Activity清除堆栈
        ActivityCollector.getInstance().removeActivity(this);
        // Removes what-codes 0, 1 and 2, every code this class posts, so no delayed message
        // reaches the handler after destruction.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        // Blanks the stored month and card selections instead of leaving the last choice in
        // preferences.
        prefs.edit().putString(Constants.monthEtcBillKey, "").commit();
        prefs.edit().putString(Constants.myCarIdEtcBillKey, "").commit();
        super.onDestroy();
    }
}
