/*
 * Asks the owner for the next page of park bills when the list stops with its last row visible.
 * onScrolled stores the last visible position in owner.lastVisiblePos, and onScrollStateChanged
 * checks it once scrolling is idle.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class ZBillScrollListener extends RecyclerView.OnScrollListener {

    final MonthBillFragmentV2 owner;

    ZBillScrollListener(MonthBillFragmentV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.lastVisiblePos = owner.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Position 0, also the starting value, means no rows past the first are visible, so
        // nothing is requested.
        if (owner.lastVisiblePos == 0) {
            return;
        }

        if (owner.billType == 1 && newState == RecyclerView.SCROLL_STATE_IDLE && owner.lastVisiblePos == owner.zzAdapter.getItemCount() - 1) {

            // With rows 0 to 19 visible, page becomes "20". queryType 2 requests an appended page.
            owner.page = "" + (owner.lastVisiblePos + 1);
            owner.requestParkBills(owner.queryParams, 2);
        }
    }
}
