/*
 * Drives paging for the log list. Each scroll stores the last visible position, and when scrolling
 * stops with the last item in view it asks for the records after it.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class LogScrollListener extends RecyclerView.OnScrollListener {
    final ZZlogActivity activity;

    LogScrollListener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops on the last item
        if (activity.pageNo != 0 && newState == RecyclerView.SCROLL_STATE_IDLE
                && activity.pageNo + 1 == activity.logAdapter.getItemCount()) {
            // With ten items and position 9 last in view, startNo becomes "10". A last visible
            // position of 0 never loads more.
            activity.params.put("startNo", "" + (activity.pageNo + 1));
            activity.fetchLog(activity.params, 2);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.pageNo = activity.layoutManager.findLastVisibleItemPosition();
    }
}
