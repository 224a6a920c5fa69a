/*
 * While the list scrolls, tracks its last visible row in retryCount. When scrolling stops on the
 * final row, stores that index plus one in pageIndex.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class ParkListScrollListener extends RecyclerView.OnScrollListener {
    final ParkListActivity activity;
    ParkListScrollListener(ParkListActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 获取屏幕上最后一个可见的项 的下标
        activity.retryCount = activity.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滚动且最后可见项为列表末项时，记录下一页的下标
        if (activity.retryCount != 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && (activity.retryCount == activity.parkAdapter.getItemCount() - 1)) {
            activity.pageIndex = activity.retryCount + 1;
        }
    }
}
