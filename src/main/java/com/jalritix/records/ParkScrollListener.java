/*
 * Asks for the next page of parking records when the list stops scrolling with its final row
 * visible.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class ParkScrollListener extends RecyclerView.OnScrollListener {
    final RecordsFragment fragment;

    ParkScrollListener(RecordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment. lastVisibleItem = fragment. layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // newState 0 is RecyclerView.SCROLL_STATE_IDLE; paging happens only in mode 1, and a last
        // visible position of 0 never triggers it.
        if (fragment. lastVisibleItem != 0 && fragment. mode == 1 && newState == 0) {
            if ( fragment.lastVisibleItem == fragment. parkAdapter.getItemCount() - 1) {
                // Example: with 20 rows and row 19 visible, startNo becomes "20"; mode 2 makes the
                // parse append the page.
                fragment.params.put("startNo", "" + (fragment. lastVisibleItem + 1));
                fragment.fetchParkRemote(fragment.params, 2);
            }
        }
    }
}
