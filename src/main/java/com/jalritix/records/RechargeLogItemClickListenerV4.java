/*
 * Opens ZZlogDetailActivity for a tapped park record, passing the ParkMsgEntity at that position
 * as the Serializable extra "log".
 */
package com.jalritix.records;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalritix.activity.ZZlogDetailActivity;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.bean.ZZlogBean.ParkMsgEntity;

import java.io.Serializable;

class RechargeLogItemClickListenerV4 implements TradeAdapter.OnItemClickListener {

	final RechargeLogHandlerV4 handler;

	RechargeLogItemClickListenerV4(RechargeLogHandlerV4 rechargeLogHandler) {
		handler = rechargeLogHandler;
	}

	@Override
	public void onItemClick(View view, int postion) {
		// 观测停车缴费记录
		Intent intent = new Intent(handler.page.context , ZZlogDetailActivity.class);
		Bundle bundle = new Bundle();
		// The position indexes sharedParkItems because that static list is the one the park
		// adapter was built on, so each row matches its data.
		ParkMsgEntity parkMsg = handler.page.sharedParkItems.get(postion);
		bundle.putSerializable("log", (Serializable) parkMsg);
		intent.putExtras(bundle);
		handler.page.context.startActivity(intent);
	}

}
