/*
 * Handles clicks on one DateAdapter cell: it makes the cell's position the adapter's selection and
 * redraws the list, so only that cell is highlighted.
 */
package com.jalritix.adapter;

import android.view.View;

class DateClickListener implements View.OnClickListener {
    final int position;
    final DateAdapter adapter;

    DateClickListener(DateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
