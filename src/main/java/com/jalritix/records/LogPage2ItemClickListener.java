/*
 * Starts ZZlogDetailActivity with the tapped row's record from LogListPage2.sharedParkItems under
 * the extra "log", reaching the activity through the handler's page reference.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.adapter.TradeAdapter;

class LogPage2ItemClickListener implements TradeAdapter.OnItemClickListener {
	final LogPage2Handler handler;

	LogPage2ItemClickListener(LogPage2Handler handler2){
		this.handler=handler2;
	}
	@Override
	public void onItemClick(View view, int position) {
		Intent bundleIntent = new Intent(handler.page.activity,
				ZZlogDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("log", LogListPage2.sharedParkItems.get(position));
		bundleIntent.putExtras(bundle);
		handler.page.activity.startActivity(bundleIntent);
	}
}
