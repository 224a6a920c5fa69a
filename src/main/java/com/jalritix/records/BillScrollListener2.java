/*
 * Drives parking-bill paging for BillFragment2. Every scroll records the last visible adapter
 * position, and when scrolling settles on the final parking row it sets the page offset and
 * requests the next page as type 2.
 */
package com.jalritix.records;

import android.support.v7.widget.RecyclerView;

class BillScrollListener2 extends RecyclerView.OnScrollListener {
    final BillFragment2 fragment;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int newState)
    {
        super.onScrollStateChanged(recyclerview, newState);
        // Position 0 means no row past the first is visible, which also covers a list with a
        // single row; no page is requested then.
        if(fragment.lastVisiblePosition == 0)
            return;
        // load the next page once scrolling stops on the last item
        if(fragment.billType == 1 && newState == 0 && fragment.lastVisiblePosition == fragment.parkAdapter.getItemCount() - 1)
        {
            // The offset is the count of rows already shown. For example, 20 rows have last index
            // 19, so page becomes "20".
            fragment.page = (new StringBuilder()).append("").append(fragment.lastVisiblePosition + 1).toString();
            fragment.requestParkBill(fragment.params, 2);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy)
    {
        super.onScrolled(recyclerview, dx, dy);
        fragment.lastVisiblePosition = fragment.layoutManager.findLastVisibleItemPosition();
    }

    BillScrollListener2(BillFragment2 billfragment)
    {
        fragment = billfragment;
    }
}
