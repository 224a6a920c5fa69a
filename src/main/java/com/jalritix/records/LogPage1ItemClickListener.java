/*
 * Opens ZZlogDetailActivity for a tapped row, passing the record at that position in
 * LogListPage1.sharedParkItems as the serializable extra "log"; the handler is used only to reach
 * the page's activity.
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.adapter.TradeAdapter;

class LogPage1ItemClickListener implements TradeAdapter.OnItemClickListener {
	final LogPage1Handler handler;

	LogPage1ItemClickListener(LogPage1Handler handler1){
		this.handler=handler1;
	}
	@Override
	public void onItemClick(View view, int position) {
		Intent bundleIntent = new Intent(handler.page.activity,
				ZZlogDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("log", LogListPage1.sharedParkItems.get(position));
		bundleIntent.putExtras(bundle);
		handler.page.activity.startActivity(bundleIntent);
	}
}
