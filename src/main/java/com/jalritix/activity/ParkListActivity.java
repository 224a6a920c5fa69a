/*
 * Lists car parks in a RecyclerView, starting from the list in the "parkBean" extra. Search sends
 * the trimmed keyword plus pageIndex as message type 1. Pull-to-refresh resets pageIndex and sends
 * the city, longitude and latitude from MarkerPosActivity.currentLocation as type 2.
 * requestParkList encrypts the text with DesCipher, stores it in the shared requestParams, picks
 * the endpoint by type and posts through HttpUtil, with a ParkListResponseHandler taking the
 * reply. When there is no network or no location, the spinner is stopped and a toast is shown
 * instead.
 */
package com.jalritix.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.jalritix.adapter.ParkListAdapter;
import com.jalritix.bean.PosInfoBean;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.ActivityCollector;
import com.jalritix.util.DesCipher;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.baidu.location.BDLocation;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * @程序的业务逻辑描述 : 停车场列表
 */
public class ParkListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    /**
     * This starts as the same list object as initialParks, and the adapter is built on this
     * reference.
     */
    List<PosInfoBean.ParkMapMsgEntity> parkList;
    private List<PosInfoBean.ParkMapMsgEntity> initialParks;
    LinearLayoutManager layoutManager;

    private ImageButton backButton,mapButton;
    private EditText searchInput;
    /**
     * This is reset to 0 on refresh; Search sends whatever value it holds.
     */
    int pageIndex = 0;
    RecyclerView recyclerView;
    ParkListAdapter parkAdapter;
    private GoogleApiClient apiClient;
    private String locationParams;
    /**
     * One instance is reused for every request, with sendData put again before each post.
     */
    private RequestParams requestParams = new RequestParams();
    int retryCount;
    ParkListActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.error("onCreate==list====");
        ActivityCollector.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This alias is what gets passed to the adapter, the response handler and the toasts.
        activity=this;

        setContentView(R.layout.activity_park_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // From API 19, the translucent status and navigation flags are cleared so the content does
        // not draw under the system bars.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_widget_a);
        // This takes four colour resource ids, which the refresh spinner cycles through.
        refreshLayout.setColorScheme(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        refreshLayout.setOnRefreshListener(this);

        backButton= (ImageButton) findViewById(R.id.imb_back);
        backButton.setOnClickListener(new ParkListCloseListener(this));
        mapButton = (ImageButton) this.findViewById(R.id.imb_img);

        // Precondition: the "parkBean" extra must be present and getParkMapMsg must be non-null,
        // since size() is called on it two lines below.
        PosInfoBean parkBean = (PosInfoBean) getIntent().getSerializableExtra("parkBean");
        initialParks = parkBean.getParkMapMsg();
        parkList = initialParks;
        Logger.info("parkBeanList=="+parkList);
        Logger.info("parkBeanList.size=="+parkList.size());

        recyclerView = (RecyclerView) this.findViewById(android.R.id.list);
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself, so it
        // can skip a full relayout.
        recyclerView .setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView .setItemAnimator(new DefaultItemAnimator());
        searchInput = (EditText) this.findViewById(R.id.et_search_msg);
        parkAdapter = new ParkListAdapter(parkList, activity);
        recyclerView.setAdapter(parkAdapter);
        recyclerView.setOnScrollListener(new ParkListScrollListener(this));
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API)
                .build();
    }

    /**
     * The public signature taking a View lets the layout wire it as an onClick handler. Empty or
     * whitespace-only input returns with no request.
     */
    public void Search(View view) {
        String newText = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(newText)){
             return;
        }
        // For example, input " lot " with pageIndex 0 becomes "lot,0".
        String sendData = newText + ","+pageIndex;
        requestParkList(sendData,1);
    }

    private void requestParkList(String sendData,int msgType) {
        if (NetworkUtil.isNetworkAvailable(ParkListActivity.this)){
            try {
                // If encryption throws, only the stack trace is printed, and the post below still
                // goes out with whatever sendData requestParams already holds.
                String postData = DesCipher.encrypt(sendData);
                requestParams.put("sendData", postData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 1 selects the list-record endpoint, and any other value selects the map-record
            // endpoint.
            String url = msgType == 1?"http://app1.portal.example:8090/etcapp/api/carparkmap/parkListRecord"
                    :"http://app1.portal.example:8090/etcapp/api/carparkmap/parkMapRecord";
            HttpUtil.post(url,requestParams, new ParkListResponseHandler(this, activity,msgType));
        }else{
            // No response will arrive to stop the spinner, so it is stopped here.
            refreshLayout.setRefreshing(false);
            LoginHelper.showToast(activity,"请连接网络！");
        }
    }

    @Override
    protected void onDestroy() {
        Logger.error("onDestroy==list====");
        ActivityCollector.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page.
        pageIndex = 0 ;
        BDLocation bdLocation = MarkerPosActivity.currentLocation;
        if (bdLocation != null) {
            Double latitude = bdLocation.getLatitude();
            Double longitude = bdLocation.getLongitude();
            // The order is city, longitude, latitude; for example, city C at longitude 116.4 and
            // latitude 39.9 gives "C,116.4,39.9".
            locationParams = bdLocation.getCity() + "," + longitude + "," + latitude;
            Logger.info("sendData====" + locationParams);
            requestParkList(locationParams,2);
        } else {
            // With no known location no request is made, so the spinner must be stopped here.
            refreshLayout.setRefreshing(false);
            LoginHelper.showToast(ParkListActivity.this, "刷新失败，请重新尝试！");
        }
    }

}
