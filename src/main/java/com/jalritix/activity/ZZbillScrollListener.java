/*
 * Loads more bills when ZZbillActivity's list settles on its last item. onScrolled keeps the last
 * visible position in pageNo. When scrolling is idle at the adapter's final item, startNo in the
 * shared params becomes the next index (position 9 of 10 gives "10") and requestBills runs with
 * type 2.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class ZZbillScrollListener extends RecyclerView.OnScrollListener {
    final ZZbillActivity activity;

    ZZbillScrollListener(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        activity.pageNo = activity.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (activity.pageNo != 0) {
            if (newState == 0) { // SCROLL_STATE_IDLE
                if (activity.pageNo == activity.billHelper.getItemCount() - 1) {
                    activity.params.put("startNo",
                            (activity.pageNo + 1) + "");
                    activity.requestBills(activity.params, 2);
                }

            }
        }
    }

}
