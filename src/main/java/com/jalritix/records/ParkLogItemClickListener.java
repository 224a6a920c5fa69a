/*
 * Opens the park log detail screen for a tapped row, passing the entry at that position of the
 * static ParkLogPage.parkLogCache as the "log" extra. The cast throws ClassCastException if an
 * entry is not Serializable.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.adapter.TradeAdapter;

import java.io.Serializable;

class ParkLogItemClickListener implements TradeAdapter.OnItemClickListener {
    final ParkLogHandler handler;

    ParkLogItemClickListener(ParkLogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intent = new Intent(handler.page.activity, ZZlogDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("log", (Serializable) ParkLogPage.parkLogCache.get(position));
        intent.putExtras(bundle);
        handler.page.activity.startActivity(intent);

    }
}
