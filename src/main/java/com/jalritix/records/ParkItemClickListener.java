/*
 * Opens ZZlogDetailActivity for a tapped parking record and passes the entry as the Serializable
 * extra "log".
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.adapter.TradeAdapter;

import java.io.Serializable;

class ParkItemClickListener implements TradeAdapter.OnItemClickListener {
    final RefreshHandler handler;

    ParkItemClickListener(RefreshHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(handler.records.activity, ZZlogDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes the static RecordsFragment.parkList, the list TradeAdapter was built
        // on, so it matches the tapped row.
        bundle.putSerializable("log", (Serializable) RecordsFragment.parkList.get(position));
        intent.putExtras(bundle);
        handler.records.activity.startActivity(intent);
    }
}
