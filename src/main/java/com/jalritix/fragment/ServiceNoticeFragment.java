/*
 * Shows the business notice list. createView wires up the list, progress bar and pull-to-refresh,
 * and initViews or onRefresh request the notices when a network is available.
 * ServiceNoticeResponseHandler hides the progress bar, parses the reply and posts it as message 1
 * to ServiceNoticeHandler, which fills the adapter and stops the spinner. Without a network, a
 * toast is shown and the bar or spinner is turned off.
 */
package com.jalritix.fragment;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalritix.activity.R;
import com.jalritix.adapter.ServiceNewsAdapter;
import com.jalritix.http.NetworkUtil;
import com.jalritix.util.HttpUtil;
import com.jalritix.util.LoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * <Strong>业务通知</Strong>
 * </p>
 */
public class ServiceNoticeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Cached in createView and used as the context by the response handler, the item listener and
	 * ServiceNoticeHandler.
	 */
	Activity activity;
	ListView listView;
	ProgressBar progressBar;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Stays null until the first successful reply. ServiceNoticeHandler creates it once and
	 * afterwards only replaces its items.
	 */
	ServiceNewsAdapter adapter;
	private Map<String, String> requestParams = new HashMap<String, String>();
	/**
	 * Bound to the looper of the thread that creates the fragment. ServiceNoticeResponseHandler
	 * posts message 1 to it with the parsed notices.
	 */
	Handler handler = new ServiceNoticeHandler(ServiceNoticeFragment.this);	

	@Override
	public View createView() {
		activity = getActivity();
		View view = View.inflate(activity, R.layout.frag_importnotify2, null);

		listView = (ListView) view.findViewById(R.id.service_list);
		listView.setOnItemClickListener(new ServiceNoticeItemListener(ServiceNoticeFragment.this));
		progressBar = (ProgressBar) view.findViewById(R.id.pb_jindu);
		refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.service_SwipeRefresh);
		refreshLayout.setOnRefreshListener(this);
		return view;
	}

	@Override
	public void initViews() {
		if(NetworkUtil.isNetworkAvailable(activity)){
			loadServiceNotices();
		}else{
			LoginHelper.showToast(activity, "网络无连接!");
			progressBar.setVisibility(View.GONE);
		}
	}
	/**
	 * 加载业务通知数据
	 */
	private void loadServiceNotices() {		
		// No query parameters are sent. The same request serves both the first load and each
		// pull-to-refresh.
		HttpUtil.get("http://app1.etcservice.example:8090/etcapp/api/notify/serviceNoticeQuery", null, new ServiceNoticeResponseHandler(ServiceNoticeFragment.this, activity));
	}
	@Override
	public void onRefresh() {
		if(NetworkUtil.isNetworkAvailable(activity)){
			loadServiceNotices();
		}else{
			LoginHelper.showToast(activity, "网络无连接");
			refreshLayout.setRefreshing(false);
		}
	}
}
