/*
 * Drives load-more for the parking bill list. It records the last visible row while scrolling, and
 * when scrolling stops on the final row it asks the fragment for the next batch.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class BillScrollListener3 extends RecyclerView.OnScrollListener {
    final MonthBillFragment owner;

    BillScrollListener3(MonthBillFragment monthBillFragment) {
        owner = monthBillFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.lastVisiblePos = owner.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // page becomes the number of rows already shown: last visible index 9 in a 10-row list
        // gives "10". Position 0 and bill type 2 never trigger a request.
        if (owner.lastVisiblePos != 0) {
            if (owner.billType == 1) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && owner.lastVisiblePos == owner.zzAdapter.getItemCount() - 1) {
                    owner.page = owner.lastVisiblePos + 1 + "";
                    owner.requestParkBills(owner.queryParams, 2);
                }
            }
        }
    }
}
