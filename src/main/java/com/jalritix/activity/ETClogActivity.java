/*
 * Lists ETC recharge records for one month, optionally filtered to one card, using the same month
 * tabs, plate popup and pull-to-refresh layout as the bill screen. onCreate prepares the views.
 * loadCards then reads the login JSON and cached card list from SharedPreferences, fills the plate
 * grid and sends the first request. Every request goes through requestLogs, which starts a
 * RechargeRequestThread with the shared requestParams map. handleLogResponse parses the reply,
 * replaces records and posts what 2 to ETClogHandler. Requests carry no startNo and replies never
 * append, and the chosen month and card are kept under their own preference keys.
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

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.bean.CardMsgBean;
import com.jalritix.bean.ETClogBean;
import com.jalritix.bean.LoginBean;
import com.jalritix.popup.CarCodePopup;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ETClogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;
    private ArrayAdapter<String> typeAdapter = null;
    private Spinner typeSpinner;
    private String[] typeNames = {"ETC充值记录", "账户充值记录"};
    private ImageButton popButton;

    CarCodePopup carCodePopup;
    private GridView carCodeGrid;
    /**
     * Created at field initialisation, so the grid adapter can be sized even when loadCards finds
     * no cards and fills nothing.
     */
    List<String> carLicenses = new ArrayList<>();
    private LogCarCodeAdapter carCodeAdapter;
    String[] queryDates;
    String[] monthLabels;
    TextView monthTextA;
    TextView monthTextB;
    TextView monthTextC;
    TextView monthTextD;
    TextView monthTextE;
    TextView monthTextF;
    String logTimeRange;
    TextView logTimeView;
    int nextMonth;
    SharedPreferences prefs;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    EtcLogAdapter logAdapter;
    /**
     * Replaced wholesale by each successful reply; there is no append path.
     */
    List<ETClogBean.EtcMsgEntity> records = new ArrayList<>();
    private List<ETClogBean.EtcMsgEntity> newRecords = new ArrayList<>();

    int listOffset;
    private Handler handler = new ETClogHandler(this);
    Map<String, String> requestParams = new HashMap<>();
    private ETClogBean logBean;
    private List<String> cardIds = new ArrayList<>();
    private String loginJson;
    private String token;
    private String memberId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //添加Activity到堆栈
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_etclog);

        prefs = getSharedPreferences(Constants.configName, MODE_PRIVATE);
        backButton = (ImageButton) findViewById(R.id.ib_consumebill_back);
        backButton.setOnClickListener(new FinishClickListener(this));

        typeSpinner = (Spinner) findViewById(R.id.spinner_static);
        typeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, typeNames);
        typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new ZZlogNavigationListener(this));
        // 初始化popup
        carCodePopup = new CarCodePopup(this, R.layout.pop_list);
        popButton = (ImageButton) findViewById(R.id.imb_pop);
        popButton.setOnClickListener(new DropdownToggleListener(this));

        // 六个月份
        monthLabels = new String[6];
        // Every tab and the loop read indexes 0 to 5, so recentMonths must return at least six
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

        // Highlights the last tab, the month stored and queried by loadCards.
        monthTextF.setBackgroundResource(R.drawable.btn_bg);

        //获取当前的日期，进而完成记录查询时间的设置和排版显示
        logTimeView = (TextView) findViewById(R.id.tv_log_time);
        // A last label of "03" yields "03.1-4.1"; a label of "12" sets nextMonth to 0 and yields
        // "12.1-1.1".
        nextMonth = Integer.parseInt(monthLabels[5]);
        if (nextMonth == 12) nextMonth = 0;
        logTimeRange = monthLabels[5] + ".1-" + (nextMonth + 1) + ".1";
        logTimeView.setText(logTimeRange);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_widget_a);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);

        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setOnScrollListener(new RecyclerScrollListener(this));
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Fills the plate and card-id lists and sends the first request before the grid adapter is
        // attached below.
        loadCards();

        bindMonthClicks();

        carCodeGrid = (GridView) findViewById(R.id.gv_carcode);
        // The popup's grid replaces the one looked up from the layout, so plate clicks arrive from
        // inside carCodePopup.
        carCodeGrid = carCodePopup.getGridView();
        carCodeAdapter = new LogCarCodeAdapter();
        carCodeGrid.setAdapter(carCodeAdapter);
        carCodeGrid.setOnItemClickListener(this);
    }

    private void bindMonthClicks() {
        monthTextA.setOnClickListener(new PeriodIndex0ClickListener(this));
        monthTextB.setOnClickListener(new PeriodIndex1ClickListener(this));
        monthTextC.setOnClickListener(new PeriodIndex2ClickListener(this));
        monthTextD.setOnClickListener(new PeriodIndex3ClickListener(this));
        monthTextE.setOnClickListener(new PeriodIndex4ClickListener(this));
        monthTextF.setOnClickListener(new PeriodIndex5ClickListener(this));
    }

    /**
     * 初始化充值记录的基本信息
     */
    public void loadCards() {
        // The login JSON supplies memberNo, which this screen adds to its requests and the bill
        // screen does not.
        loginJson = prefs.getString(Constants.msgValueKey, "");
        /**
         * 这里采用Gson准换成用户信息的类
         */
        String memberNo = new Gson().fromJson(loginJson, LoginBean.class).getMemberMsg().getMemberNo();

        String cardListJson = prefs.getString(Constants.cardInfoKey, "");
        List<CardMsgBean.CardMsgEntity> cards = new Gson().fromJson(cardListJson, CardMsgBean.class).getCardMsg();
        // Licences and card ids are appended together, keeping the grid position and the cardIds
        // index in step for onItemClick.
        if (cards.size() != 0) {
            for (int i = 0; i < cards.size(); i++) {
                String carLicense = cards.get(i).getCarLicense();
                // 显示车牌
                carLicenses.add(carLicense);
                // 保留cardIds列表
                String cardId = cards.get(i).getCardId();
                cardIds.add(cardId);
            }

            memberId = prefs.getString(Constants.memberIdKey, "");
            token = com.jalritix.util.SignUtils.signRequest(memberId);

            // The first request carries memberNo, memberId, token, an empty cardCode and the
            // newest month.
            requestParams.put("memberNo", memberNo);
            requestParams.put("memberId", memberId);
            requestParams.put("token", token);
            requestParams.put("cardCode", "");
            requestParams.put("queryTime", queryDates[5]);
            // Stores the default month so that onItemClick finds a month in preferences before any
            // tab is tapped.
            prefs.edit().putString(Constants.monthEtcLogKey, queryDates[5]).commit();
            requestLogs(requestParams);
        } else {
            LoginHelper.showToast(ETClogActivity.this, "暂无操作记录");
        }
    }

    /**
     * 请求充值记录
     */
    void requestLogs(Map<String, String> params) {
        // Every call in this class passes the shared requestParams field, so the request reflects
        // whatever filters were last put into it.
        new RechargeRequestThread(this, params).start();
    }

    public class LogCarCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return carLicenses.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position; positions are what index carLicenses and cardIds.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ETClogActivity.this, R.layout.grid_carcode_item, null);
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
    void handleLogResponse(String json) {
        // Success is taken from the bean's flag. On failure, records keep their old content and
        // only a toast is shown.
        logBean = new Gson().fromJson(json, ETClogBean.class);
        if (logBean.isSuccess()) {
            newRecords = logBean.getEtcMsg();
            // With 3 entries, records becomes exactly those 3. With 0 entries, records is emptied
            // and what 2 is still posted so the list clears, followed by a no-more-data toast.
            if (newRecords.size() != 0) {
                records.clear();
                records.addAll(newRecords);
                handler.sendEmptyMessage(2);
            } else {
                records.clear();
                handler.sendEmptyMessage(2);
                LoginHelper.showToast(ETClogActivity.this, "没有更多数据");
            }
        } else LoginHelper.showToast(this, "请求数据失败");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the month last stored under monthEtcLogKey, which loadCards sets when cards exist;
        // the newest month is the fallback only if the key is absent.
        String queryTime = prefs.getString(Constants.monthEtcLogKey, queryDates[5]);
        String cardCode = cardIds.get(position);
        prefs.edit().putString(Constants.myCarIdEtcLogKey, cardCode).commit();
        // memberId and token are put again with the values loadCards computed, alongside the
        // chosen card and month.
        requestParams.put("memberId", memberId);
        requestParams.put("token", token);
        requestParams.put("cardCode", cardCode);
        requestParams.put("queryTime", queryTime);
        requestLogs(requestParams);
        if (carCodePopup.isShowing()) carCodePopup.dismiss();
    }

    @Override
    public void onRefresh() {
        // What 0 is posted 2000 ms later regardless of the reply. The refresh repeats the request
        // with all current filters.
        handler.sendEmptyMessageDelayed(0, 2000);
        requestLogs(requestParams);
    }

    @Override
    protected void onDestroy() {
        //销毁Activity清除堆栈
        ActivityCollector.getInstance().removeActivity(this);
        // Removes codes 0 and 2, the what-codes this class posts.
        handler.removeMessages(0);
        handler.removeMessages(2);
        // Blanks the stored month and card selections instead of leaving the last choice in
        // preferences.
        prefs.edit().putString(Constants.monthEtcLogKey, "").commit();
        prefs.edit().putString(Constants.myCarIdEtcLogKey, "").commit();
        super.onDestroy();
    }
}
