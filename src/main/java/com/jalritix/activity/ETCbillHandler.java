/*
 * Runs ETC bill list updates on the handler's thread. Code 0 ends pull-to-refresh with a toast,
 * and code 1 refreshes the adapter after more rows arrive. Code 2 creates the adapter over
 * activity.records if needed and attaches it to the list.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.util.LoginHelper;

class ETCbillHandler extends Handler {
	final ETCbillActivity activity;
	
	ETCbillHandler(ETCbillActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 下拉刷新成功
			LoginHelper.showToast(activity, "刷新成功");
			activity.refreshLayout.setRefreshing(false);// 设置false表示刷新事件结束，隐藏进度条
			break;
		case 1: // 加载更多
			// Code 1 relies on code 2 having created billAdapter first.
			activity.billAdapter.notifyDataSetChanged();
			break;
		case 2:
			if (activity.billAdapter == null) {
				activity.billAdapter = new EtcBillAdapter(activity.records);
			}
			activity.recyclerView.setAdapter(activity.billAdapter);
			break;
		default:
			break;
		}
	}
	
}
