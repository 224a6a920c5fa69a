/*
 * Applies a parsed news reply for ServiceDynamicsFragment. Message 1 stops the refresh spinner and
 * shows a toast when the reply is null or unsuccessful. Otherwise it shows the reply's callback
 * list.
 */
package com.jalritix.fragment;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.ServiceNewsAdapter;
import com.jalritix.bean.ServiceDongTai;
import com.jalritix.util.LoginHelper;

class ServiceDynamicsHandler extends Handler {
	final ServiceDynamicsFragment owner;

	ServiceDynamicsHandler(ServiceDynamicsFragment fragment) {
		owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.refreshLayout.setRefreshing(false);
			ServiceDongTai dongTai = (ServiceDongTai) msg.obj;
			if (dongTai == null || !dongTai.isSuccess()) {
				LoginHelper.showToast(owner.activity, "获取数据失败");
			} else {
				// The adapter is built and attached only once. Later replies, such as a
				// pull-to-refresh, only swap its items.
				if (owner.adapter == null) {
					owner.adapter = new ServiceNewsAdapter(dongTai.getCallback(),
							owner.activity);
					owner.listView.setAdapter(owner.adapter);
				} else {
					owner.adapter.setItems(dongTai.getCallback());
				}
			}
			break;
		}
	}
}
