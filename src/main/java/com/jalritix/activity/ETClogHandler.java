/*
 * Applies ETC log list updates on the handler's thread. Code 0 ends pull-to-refresh with a toast,
 * and code 2 builds the log adapter over activity.records once and attaches it to the list. Other
 * codes are ignored.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.util.LoginHelper;

class ETClogHandler extends Handler {
	final ETClogActivity activity;
	
	ETClogHandler(ETClogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 下拉刷新成功
			LoginHelper.showToast(activity, "下拉刷新成功");
			activity.refreshLayout.setRefreshing(false);// 设置false表示刷新事件结束，隐藏进度条
			break;
		case 2:
			if (activity.logAdapter == null) {
				activity.logAdapter = new EtcLogAdapter(activity.records);
			}
			activity.recyclerView.setAdapter(activity.logAdapter);
			break;
		default:
			break;
		}
	}
	
}
