/*
 * Adds paging to LogListPage2's ZZlog list: scrolling updates the last visible index, and when
 * scrolling stops with the final row visible, the next page is requested from the row after it.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class LogPage2ScrollListener extends RecyclerView.OnScrollListener {
	final LogListPage2  page;
	LogPage2ScrollListener(LogListPage2  page2){
		this.page=page2;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
	}
	@Override
	public void onScrollStateChanged(RecyclerView recyclerView,
									 int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Nothing happens at index 0 or in ETC mode.
		if (page.lastVisiblePosition != 0 && page.mode == 1) {

			// 滑动停止且最后一项可见时加载下一页
			if (newState == RecyclerView.SCROLL_STATE_IDLE
					&& page.lastVisiblePosition + 1 == page.parkAdapter.getItemCount()) {
				// For example, last visible index 9 of 10 rows gives startNo 10, and mode 2 tells
				// handleParkResponse to append.
				page.requestParams.put("startNo", (page.lastVisiblePosition + 1) + "");
				page.startParkRequest(page.requestParams, 2);

			}
		}
	}

}
