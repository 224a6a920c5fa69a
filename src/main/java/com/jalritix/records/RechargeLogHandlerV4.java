/*
 * Performs the UI work for RechargeLogPageV4 in response to message codes that the page and its
 * request threads post. The codes are: 0 refresh done, 1 page appended, 2 bind the adapter, 4 no
 * network, 5 re-login dialog, 6 failure or nothing more to load. Every message first dismisses the
 * loading popup.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.LoginHelper;

class RechargeLogHandlerV4 extends Handler {

	final RechargeLogPageV4 page;

	RechargeLogHandlerV4(RechargeLogPageV4 rechargeLogPage) {
		page = rechargeLogPage;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.loadingPopup.isShowing()) {
			page.loadingPopup.dismiss();
		}
		switch (msg.what) {
		case 0:
			LoginHelper.showToast(page.context, "刷新成功");
			page.refreshLayout.setRefreshing(false);
			break;
		case 1:
			// In park mode the appended rows are already in sharedParkItems, and parkItems holds
			// only the last page, so it is emptied after the adapter is told to redraw.
			if (page.requestType == 1) {
				page.parkAdapter.notifyDataSetChanged();
				page.parkItems.clear();
			}else if (page.requestType == 2) {
				
			}
			LoginHelper.showToast(page.context, "加载成功");
			break;
		case 2:
			if (page.requestType == 1) {
				// Each adapter is built once and wraps the page's list by reference, which is why
				// the page refills those lists with clear and addAll instead of replacing them.
				if (page.parkAdapter == null) {
					page.parkAdapter = new TradeAdapter(page.sharedParkItems);
				}
				page.recyclerView.setAdapter(page.parkAdapter);
				page.parkAdapter.setOnItemClickListener(new RechargeLogItemClickListenerV4(this));
			}else if (page.requestType == 2) {
				if (page.etcAdapter == null) {
					page.etcAdapter = new EtcLogAdapter(page.etcItems);
				}
				page.recyclerView.setAdapter(page.etcAdapter);
			}
			break;
		case 4:
			LoginHelper.showToast(page.context, "网络不可用！");
			page.refreshLayout.setRefreshing(false);
			break;
		case 5:
			LoginHelper.showReloginDialog(page.context);
			break;
		case 6:
			if (page.loadingPopup.isShowing()) {
				page.loadingPopup.dismiss();
			}
			page.refreshLayout.setRefreshing(false);
			break;
			
		default:
			break;
		}
	}
	
}
