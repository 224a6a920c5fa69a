/*
 * Opens ZZbillDetailActivity for a tapped parking bill on a BillPage, passing the item under the
 * extra "bill". The position indexes parkBillItems, the list ParkAdapter was built on, so the
 * index matches the row.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZbillDetailActivity;
import com.jalritix.adapter.ParkAdapter;

import java.io.Serializable;

class ParkItemClickListener2
        implements ParkAdapter.OnItemClickListener
{
    final ParkHandler handler;

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(handler.fragment.activity, ZZbillDetailActivity.class);
        Bundle bundle = new Bundle();
        // The cast fails with ClassCastException when the row is tapped unless the item type
        // implements Serializable.
        bundle.putSerializable("bill", (Serializable)handler.fragment.parkBillItems.get(position));
        intent.putExtras(bundle);
        handler.fragment.activity.startActivity(intent);
    }

    ParkItemClickListener2(ParkHandler parkhandler)
    {
        handler = parkhandler;
    }
}
