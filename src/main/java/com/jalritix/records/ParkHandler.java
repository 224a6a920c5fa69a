/*
 * Applies BillPage query results to its views on the handler's Looper thread, choosing the action
 * by message.what. 0 ends a refresh, 1 shows an appended page, 2 binds the adapter, 3 shows the
 * monthly total, 4 reports no network, 5 asks for re-login and 6 ends a failed request. queryType
 * picks parking (1) or ETC (2) views.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.adapter.ParkAdapter;
import com.jalritix.util.LoginHelper;

class ParkHandler extends Handler {
    final BillPage fragment;

    ParkHandler(BillPage billpage) {
        fragment = billpage;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message first closes the progress dialog, which is dereferenced with no null
        // check, so it must exist before any message is sent.
        if (fragment.progressDialog.isShowing())
        {
            fragment.progressDialog.dismiss();
        }
        switch (message.what) {
            case 0:
                LoginHelper.showToast(fragment.activity, "刷新成功");
                fragment.refreshLayout.setRefreshing(false);
                break;

            case 1:
                // Notifying the adapter shows rows already appended to parkBillItems; parkBills,
                // the staging list of the last page, is then emptied.
                if (fragment.queryType == 1) {
                    fragment.parkBillAdapter.notifyDataSetChanged();
                    fragment.parkBills.clear();
                } else if (fragment.queryType == 2) {
                    fragment.etcBillAdapter.notifyDataSetChanged();
                }
                LoginHelper.showToast(fragment.activity, "加载成功");
                break;

            case 2:
                if (fragment.queryType == 1) {
                    // The adapter is created once over parkBillItems and rebound each time, and
                    // the click listener is attached again on each bind.
                    if (fragment.parkBillAdapter == null) {
                        fragment.parkBillAdapter = new ParkAdapter(fragment.parkBillItems);
                    }
                    fragment.recyclerView.setAdapter(fragment.parkBillAdapter);
                    fragment.parkBillAdapter.setOnItemClickListener(new ParkItemClickListener2(this));
                } else if (fragment.queryType == 2) {
                    // ETC rows are bound without a click listener.
                    if (fragment.etcBillAdapter == null) {
                        fragment.etcBillAdapter = new EtcBillAdapter(fragment.etcBillItems);
                    }
                    fragment.recyclerView.setAdapter(fragment.etcBillAdapter);
                }
                break;

            case 3:
                // obj carries the formatted total string posted by the BillPage parse methods.
                String totalFee = (String) message.obj;
                fragment.monthBillText.setText((new StringBuilder()).append("本月总消费：").append(totalFee).append("元").toString());
                break;

            case 4:
                LoginHelper.showToast(fragment.activity, "网络不可用！");
                fragment.refreshLayout.setRefreshing(false);
                break;

            case 5:
                LoginHelper.showReloginDialog(fragment.activity);
                break;

            case 6:
                if (fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }
                // Stopping the spinner here keeps a failed pull to refresh from spinning on.
                fragment.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
