/*
 * Opens ZZbillDetailActivity for a tapped parking bill row and passes that row's entry as the
 * "bill" extra.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZbillDetailActivity;
import com.jalritix.adapter.ParkAdapter;

import java.io.Serializable;

class BillItemClickListener3 implements ParkAdapter.OnItemClickListener {
    final BillMessageHandler handler;

    BillItemClickListener3(BillMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(handler.owner.activity, ZZbillDetailActivity.class);
        Bundle bundle = new Bundle();
        // position indexes zzList directly. This relies on ParkAdapter being built on that same
        // list, which message 2 of BillMessageHandler sets up.
        bundle.putSerializable("bill", (Serializable) handler.owner.zzList.get(position));
        intent.putExtras(bundle);
        handler.owner.activity.startActivity(intent);
    }
}
