/*
 * Handles clicks on one CarNumAdapter row: it records the row's position as the adapter's
 * selection and triggers a redraw, so the highlight moves to that row.
 */
package com.jalritix.adapter;

import android.view.View;

class CarNumClickListener implements View.OnClickListener {
    final int position;
    final CarNumAdapter adapter;

    CarNumClickListener(CarNumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
