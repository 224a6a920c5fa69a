/*
 * Requests the next page of park logs for a ParkLogPage when scrolling stops with the last row in
 * view.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class ParkLogScrollListener extends RecyclerView.OnScrollListener {
    final ParkLogPage page;

    ParkLogScrollListener(ParkLogPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        page.lastVisiblePosition = page.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Fires only for park logs, with a non-zero last position equal to the adapter's last row.
        // With 15 rows, position 14 puts "15" under "startNo" and fetches with mode 2, keeping the
        // sendData built by load.
        if (page.lastVisiblePosition != 0 && page.queryType == 1 && newState == RecyclerView.SCROLL_STATE_IDLE
                && page.lastVisiblePosition == page.parkLogAdapter.getItemCount() - 1) {
            page.requestParams.put("startNo", page.lastVisiblePosition + 1 + "");
            page.fetchParkLogs(page.requestParams, 2);

        }
    }
}
