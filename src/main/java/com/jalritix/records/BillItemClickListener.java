/*
 * Opens ZZbillDetailActivity for a tapped park bill row, passing the bill as a Serializable extra
 * under the key "bill".
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZbillDetailActivity;
import com.jalritix.adapter.ParkAdapter;

import java.io.Serializable;

class BillItemClickListener implements ParkAdapter.OnItemClickListener {

	final BillTabHandler handler;

	BillItemClickListener(BillTabHandler handler) {
		this.handler = handler;
	}


	@Override
	public void onItemClick(View view, int postion) {
		Intent intent3 = new Intent(handler.owner.activity, ZZbillDetailActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes owner.parkItems, the same list the ParkAdapter was built on in
		// BillTabHandler, so rows and bills line up.
		bundle.putSerializable("bill", (Serializable) handler.owner.parkItems.get(postion));
		intent3.putExtras(bundle);
		handler.owner.activity.startActivity(intent3);
	}
}
