/*
 * One bill tab that lists either park bills (billType 1) or ETC bills (billType 2) in a
 * RecyclerView with pull-to-refresh. createView must run first; it builds the views and wires
 * BillScrollListener and this refresh listener. load then resets the page, shows progress and
 * calls fetchParkBills or fetchEtcBills. Those methods encrypt the query into the shared params
 * map and start a query thread, which calls parseParkBill or parseEtcBill on its own thread. The
 * parse methods fill the backing lists and post codes to BillTabHandler, which updates the views.
 * queryType 1 is a first load, 2 appends the next page and 3 is a refresh.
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
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkEtcBillTab extends BillTab implements SwipeRefreshLayout.OnRefreshListener{

	private View rootView;
	SwipeRefreshLayout refreshLayout;
	RecyclerView recyclerView;
	/**
	 * Last visible row position, written by BillScrollListener on every scroll.
	 */
	int lastVisibleItem;
	LinearLayoutManager layoutManager;
	private RelativeLayout totalLayout;
	TextView monthTotalView;
	PlainPopup progressPopup;
	private SharedPreferences prefs;
	/**
	 * Shared by all requests; each request overwrites sendData, and the query thread adds token.
	 */
	Map<String,String> params = new HashMap<>();
	private String userId = null;
	/**
	 * Sent as text inside sendData. load and onRefresh reset it to "0", and BillScrollListener
	 * sets it just past the last visible row.
	 */
	String page;

	private ZZbillBean parkBill;
	ParkAdapter parkAdapter;
	/**
	 * Last page returned by the server, before it is copied into parkItems.
	 */
	List<ZZbillBean.ParkMsgEntity> fetchedParkItems = new ArrayList<>();
	/**
	 * Backing list of the park adapter. It is changed in place so the adapter keeps seeing it.
	 */
	List<ZZbillBean.ParkMsgEntity> parkItems = new ArrayList<>();

	private ETCbillBean etcBill;
	EtcBillAdapter etcAdapter;
	private List<ETCbillBean.EtcMsgEntity> fetchedEtcItems = new ArrayList<>();
	List<ETCbillBean.EtcMsgEntity> etcItems = new ArrayList<>();
	/**
	 * 1 selects park bills and 2 selects ETC bills. load sets it, and the handler and scroll
	 * listener read it.
	 */
	int billType;

	/**
	 * Created along with the tab, so its messages are handled on the thread that constructed the
	 * tab.
	 */
	Handler handler = new BillTabHandler(this);

	public ParkEtcBillTab(Activity activity) {
		super(activity);

	}

	@Override
	public View createView() {
		// load needs both the popup and rootView, so this method has to run before load.
		progressPopup = new PlainPopup(activity, R.layout.pop_progress2);
		rootView = View.inflate(activity, R.layout.viewpager_recycle, null);

		totalLayout = (RelativeLayout) rootView.findViewById(R.id.rl_totalMoney);
		totalLayout.setVisibility(View.VISIBLE);
		monthTotalView = (TextView) rootView.findViewById(R.id.tv_month_bill);
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_widget_a);
		recyclerView = (RecyclerView)rootView.findViewById(android.R.id.list);

		refreshLayout.setColorScheme(R.color.color1,R.color.color2,R.color.color3,R.color.color4);
		refreshLayout.setOnRefreshListener(this);
		// Park paging relies on this listener keeping lastVisibleItem current.
		recyclerView.setOnScrollListener(new BillScrollListener(this));
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		return rootView;
	}

	@Override
	public void load(String start,String end,int billType) {
		this.queryStart = start;
		this.queryEnd = end;
		this.billType = billType;

		// The member id is read again on each load; a missing entry gives an empty id.
		prefs = activity.getApplication()
				.getSharedPreferences(Constants.configName,
						Context.MODE_PRIVATE);
		userId = prefs.getString(Constants.memberIdKey, "");
		page = "" + 0;
		if(this.billType == 1){

			if(NetworkUtil.isNetworkAvailable(activity)){
				if (progressPopup != null) {

					progressPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
					progressPopup.showAsDropDown(rootView);

				}
				// queryType 1 is a first load that replaces the list.
				fetchParkBills(params,1);
			}else{
				// Without network, code 4 shows a toast and stops the refresh spinner.
				handler.sendEmptyMessage(4);
			}

		}else if (this.billType == 2){
			if(NetworkUtil.isNetworkAvailable(activity)){
				if (progressPopup != null) {

					progressPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
					progressPopup.showAsDropDown(rootView);

				}
				fetchEtcBills(params,1);
			}else{
				handler.sendEmptyMessage(4);
			}
		}
	}

	void fetchParkBills(Map<String,String> params, final int queryType) {

		// Fields are joined in the order member id, page, end, start, then encrypted into
		// sendData. With an empty id and page 0, the text begins ",0,".
		String temp = userId + "," + page + "," + queryEnd + "," + queryStart;

		try {

			temp = DesCipher.encrypt(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sendData",temp);
		new ParkCostQueryThread(this,params,queryType).start();

	}

	/**
	 * Runs on the query thread. The month total is posted first as code 3, then code 0 for a
	 * refresh, then the list update.
	 */
	void parseParkBill(String message,int queryType){

		Gson gson = new Gson();

		parkBill = gson.fromJson(message, ZZbillBean.class);

		if (parkBill.isSuccess()) {

			// The server total is divided by 100, so 1500 becomes "15.0".
			String detailTotal = "" + Float.parseFloat("" + parkBill
					.getParkTotalMoney()) / 100;
			Message message1 = new Message();
			message1.obj = detailTotal;
			message1.what = 3;
			handler.sendMessage(message1);

			if (queryType == 3) {
				handler.sendEmptyMessage(0);
			}

			fetchedParkItems = parkBill.getParkMsg();

			// A first load or a refresh replaces parkItems. An empty page still posts code 2 so
			// the cleared list is shown.
			if (queryType == 1 || queryType == 3) {
				if(fetchedParkItems.size() != 0) {
					parkItems.clear();
					parkItems.addAll(fetchedParkItems);
					handler.sendEmptyMessage(2);

				}else{
					parkItems.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(activity,"没有更多数据");
				}
			}else if (queryType == 2) {
				// An appended page triggers code 1 after 500 ms. An empty page posts code 6 to
				// stop progress.
				if(fetchedParkItems.size() != 0) {
					parkItems.addAll(fetchedParkItems);
					handler.sendEmptyMessageDelayed(1, 500);

				}else{
					handler.sendEmptyMessage(6);
					LoginHelper.showToast(activity, "没有更多数据");
				}

			}

		} else {

			// A failed response only stops progress and leaves the lists unchanged.
			handler.sendEmptyMessage(6);
			LoginHelper.showToast(activity, "请求数据失败");
		}
	}

	/**
	 * Same sendData layout as fetchParkBills, but starts an EtcCostQueryThread.
	 */
	private void fetchEtcBills(Map<String,String> params, final int queryType) {

		String temp = userId + "," + page + "," + queryEnd + "," + queryStart;

		try {

			temp = DesCipher.encrypt(temp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("sendData",temp);
		new EtcCostQueryThread(this,params,queryType).start();

	}


	void parseEtcBill(String message,int queryType){
		Gson gson = new Gson();

		etcBill = gson.fromJson(message, ETCbillBean.class);

		if (etcBill.isSuccess()) {

			// Unlike the park total, the ETC total is shown exactly as the server sends it.
			String detailTotal = etcBill
					.getEtcTotalAmt();
			Message message1 = new Message();
			message1.obj = detailTotal;
			message1.what = 3;
			handler.sendMessage(message1);

			if (queryType == 3) {
				handler.sendEmptyMessage(0);
			}


			fetchedEtcItems = etcBill.getEtcMsg();

			// Same replace-or-append rules as parseParkBill, applied to etcItems.
			if (queryType == 1 || queryType == 3) {
				if(fetchedEtcItems.size() != 0) {
					etcItems.clear();
					etcItems.addAll(fetchedEtcItems);
					handler.sendEmptyMessage(2);
				}else{
					etcItems.clear();
					handler.sendEmptyMessage(2);
					LoginHelper.showToast(activity,"没有更多数据");
				}
			}else if (queryType == 2) {
				if(fetchedEtcItems.size() != 0) {
					etcItems.addAll(fetchedEtcItems);
					handler.sendEmptyMessageDelayed(1, 500);

				}else{
					handler.sendEmptyMessage(6);
					LoginHelper.showToast(activity, "没有更多数据");
				}
			}

		} else {

			handler.sendEmptyMessage(6);
			LoginHelper.showToast(activity, "请求数据失败");
		}
	}

	@Override
	public void onRefresh() {

		// A pull-to-refresh resets to page 0 and uses queryType 3, which replaces the list and
		// posts code 0 to stop the spinner.
		if(NetworkUtil.isNetworkAvailable(activity)) {
			page = "" + 0;
			if (billType == 1) {

				fetchParkBills(params, 3);
			} else if (billType == 2) {

				fetchEtcBills(params, 3);
			}
		}else{
			// Code 4 also stops the refresh spinner, so the pull gesture does not hang.
			handler.sendEmptyMessage(4);
		}
	}
}
