/*
 * Drives parking-bill paging for BillPage. Each scroll records the last visible position, and when
 * scrolling settles on the final parking row it sets startNo and calls fetchParkBills with type 2.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class ParkScrollListener2 extends RecyclerView.OnScrollListener {
    final BillPage fragment;

    ParkScrollListener2(BillPage fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int newState)
    {
        super.onScrollStateChanged(recyclerview, newState);
        // At position 0 nothing past the first row is visible, so no page is requested, including
        // for a one-row list.
        if(fragment.lastVisiblePosition == 0)
            return;
        // load the next page once scrolling stops on the last item
        if(fragment.queryType == 1 && newState == 0 && fragment.lastVisiblePosition == fragment.parkBillAdapter.getItemCount() - 1)
        {
            // startNo is the number of rows already shown. For example, 20 rows have last index
            // 19, giving "20".
            fragment.startNo = (new StringBuilder()).append("").append(fragment.lastVisiblePosition + 1).toString();
            fragment.fetchParkBills(fragment.requestParams, 2);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }
}
