/*
 * Drives paging of the park record list. Each scroll records the last visible row, and when
 * scrolling stops on the final row a load-more request (mode 2) starts from the next index.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class RechargeLogScrollListenerV4 extends RecyclerView.OnScrollListener {

	final RechargeLogPageV4 page;

	RechargeLogScrollListenerV4(RechargeLogPageV4 rechargeLogPage) {
		page = rechargeLogPage;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// A last position of 0 never pages, and only park mode pages. For example, with 20 rows
		// and row 19 last visible, startNo becomes "20".
		if (page.lastVisiblePosition != 0) {
			if (page.requestType == 1) {
				//滚动到底部，并且当前处于停止状态，开启新的thread去加载数据
				if (newState == RecyclerView.SCROLL_STATE_IDLE && page.lastVisiblePosition == page.parkAdapter.getItemCount() - 1) {
					page.requestParams.put("startNo", page.lastVisiblePosition + 1 + "");
					page.startParkRequest(page.requestParams, 2);
				}
			}
		}
	}

}
