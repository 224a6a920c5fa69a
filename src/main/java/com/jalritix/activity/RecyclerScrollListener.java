/*
 * Tracks how far the ETC log list has scrolled by storing the last visible item position in the
 * activity's listOffset after each scroll.
 */
package com.jalritix.activity;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final ETClogActivity activity;

    RecyclerScrollListener(ETClogActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll state changes get only the default handling.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Read from the activity's layoutManager on every scroll callback, so listOffset always
        // reflects the most recent scroll.
        activity.listOffset = activity.layoutManager.findLastVisibleItemPosition();
    }
}
