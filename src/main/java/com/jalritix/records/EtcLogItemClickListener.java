/*
 * Opens the park bill detail screen for a tapped row, passing the entry at that position of
 * page.parkList as the "bill" extra. The cast throws ClassCastException if an entry is not
 * Serializable.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZbillDetailActivity;
import com.jalritix.adapter.ParkAdapter;

import java.io.Serializable;

class EtcLogItemClickListener implements ParkAdapter.OnItemClickListener {
    final EtcLogHandler handler;

    EtcLogItemClickListener(EtcLogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(handler.page.activity, ZZbillDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bill", (Serializable) handler.page.parkList.get(position));
        intent.putExtras(bundle);
        handler.page.activity.startActivity(intent);
    }
}
