/*
 * Loads the next park page of a BillFragment when scrolling stops with the last row in view.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class EtcLogScrollListener extends RecyclerView.OnScrollListener {
    final BillFragment page;

    EtcLogScrollListener(BillFragment page) {
        super();
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        page.lastVisibleItem = page.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Requires a non-zero last position, park mode and the adapter's last row. With 20 rows,
        // position 19 sets startNo to "20" (19 + 1 is added before the string concatenation) and
        // fetches with mode 2.
        if (page.lastVisibleItem != 0 && page.mode == 1 && newState == RecyclerView.SCROLL_STATE_IDLE
                && page.lastVisibleItem == page.parkBillAdapter.getItemCount() - 1) {

            page.startNo = page.lastVisibleItem + 1 + "";
            page.fetchParkRemote(page.params, 2);

        }
    }
}
