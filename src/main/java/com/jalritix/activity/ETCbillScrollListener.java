/*
 * Implements load-more paging for the ETC bill list. onScrolled records the last visible position,
 * and when scrolling stops on the last item, a request for the next page is sent.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class ETCbillScrollListener extends RecyclerView.OnScrollListener {
	final ETCbillActivity activity;
	
	ETCbillScrollListener(ETCbillActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 在滚动事件结束后向服务器请求更多内容
	 */
	@Override
	public void onScrollStateChanged(RecyclerView view, int newState) {
		super.onScrollStateChanged(view, newState);
		// Example: with 20 items the last index is 19, so stopping with 19 visible sends startNo
		// 20 in mode 2. An offset of 0 never triggers a request.
		if (activity.listOffset != 0 && newState == RecyclerView.SCROLL_STATE_IDLE
				&& activity.listOffset == activity.billAdapter.getItemCount() - 1) {
			//停止滚动。需要向服务器请求更多内容
			activity.requestParams.put("startNo", (activity.listOffset + 1) + "");
			activity.requestETCbill(activity.requestParams, 2);
		}
	}
	
	//滚动时记录布局管理器返回的位置
	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		super.onScrolled(view, dx, dy);
		activity.listOffset = activity.layoutManager.findLastVisibleItemPosition();
	}
	
}
