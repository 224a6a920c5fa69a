/*
 * Turns the numeric messages from LogListPage1 and its fetch threads into UI changes on the
 * handler's looper: 0 ends a refresh, 1 shows appended ZZlog rows, 2 binds the adapter for the
 * page's mode, 4 reports no network, 5 asks the user to log in again and 6 stops the spinners.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.LoginHelper;

class LogPage1Handler extends Handler
{
	final LogListPage1 page;

	LogPage1Handler(LogListPage1  page1){
		this.page=page1;
	}
	@Override
	public void handleMessage(Message msg) {
		// Every message dismisses the progress popup first, so whichever outcome arrives first
		// removes it.
		if (page.progressPopup.isShowing()) {
			page.progressPopup.dismiss();
		}

		switch (msg.what) {

			case 0:
				LoginHelper.showToast(page.activity, "刷新成功");
				page.refreshLayout.setRefreshing(false);
				break;
			case 1: {
				if (page.mode == 1) {
					page.parkAdapter.notifyDataSetChanged();
					// Clearing parkItems leaves the displayed rows intact, because they were
					// already copied into sharedParkItems.
					page.parkItems.clear();
				} else if (page.mode == 2) {
				}

				LoginHelper.showToast(page.activity, "加载成功");
				break;
			}
			case 2: {
				if (page.mode == 1) {

					// Created once over the static sharedParkItems; later loads rebind it and
					// attach a new click listener.
					if (page.parkAdapter == null) {
						page.parkAdapter = new TradeAdapter(LogListPage1.sharedParkItems);
					}
					page.recyclerView.setAdapter(page.parkAdapter);
					page.parkAdapter.setOnItemClickListener(new LogPage1ItemClickListener(this));

				} else if (page.mode == 2) {
					if (page.etcAdapter == null) {
						// Wraps etcItems itself, which handleEtcResponse refills in place.
						page.etcAdapter = new EtcLogAdapter(page.etcItems);
					}
					page.recyclerView.setAdapter(page.etcAdapter);
				}

				break;
			}
			case 4: {
				LoginHelper.showToast(page.activity, "网络不可用！");
				page.refreshLayout.setRefreshing(false);
				break;
			}
			case 5: {
				LoginHelper.showReloginDialog(page.activity);
				break;
			}

			case 6: {
				if (page.progressPopup.isShowing()) {
					page.progressPopup.dismiss();
				}
				page.refreshLayout.setRefreshing(false);
				break;
			}
		}
	}
}
