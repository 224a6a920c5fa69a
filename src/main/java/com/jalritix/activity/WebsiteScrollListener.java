/*
 * Loads the next batch of agents when WebsiteActivity's list comes to rest on its last item.
 * onScrolled keeps the last visible position in pageCount. Once scrolling is idle at the adapter's
 * final item, the spinner stops, queryType becomes the next index, page is set to 2 with
 * firstLoad, and queryAgents runs again.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class WebsiteScrollListener extends RecyclerView.OnScrollListener {
    final WebsiteActivity activity;

    WebsiteScrollListener(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.pageCount = activity.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.pageCount != 0) {
            if (newState == 0) { // SCROLL_STATE_IDLE
                if (activity.pageCount == activity.agentAdapter.getItemCount() - 1) {
                    activity.refreshLayout.setRefreshing(false);
                    // With 20 items, position 19 gives queryType "20".
                    activity.queryType = activity.pageCount
                            + 1
                            + "";
                    activity.page = 2;
                    activity.firstLoad = true;
                    activity.queryAgents(activity.latitude, activity.longitude,
                            activity.page);
                }
            }
        }
    }

}
