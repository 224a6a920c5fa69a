/*
 * Opens payment for a tapped log record whose trade status is 1, passing its order number and
 * amount, then closes the log screen. Records with any other status ignore taps.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.view.View;

import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.Constants;

class LogItemClickListener implements TradeAdapter.OnItemClickListener {
    final ZZlogActivity activity;

    LogItemClickListener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (ZZlogActivity.logItems.get(position).getTradeStatus() == 1) {
            // Clears the saved pay flag before the payment screen starts.
            activity.prefs.edit().putBoolean(Constants.isPayKey, false).commit();
            String orderNo = ZZlogActivity.logItems.get(position).getTradeNo();
            String amount = ZZlogActivity.logItems.get(position).getTradeMoney() + "";
            // The amount is stored in hundredths, so 2500 becomes 25.0 and is passed as the string
            // "25.0".
            double price = Double.parseDouble(amount) / 100;
            amount = price + "";
            Intent intent = new Intent(activity, RechargeActivity2.class);
            intent.putExtra("orderNum", orderNo);
            intent.putExtra("price", amount);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
