/*
 * Applies BillFragment2 query results to its views on the handler's Looper thread, choosing the
 * action by message.what. 0 ends a refresh, 1 shows an appended page, 2 binds the adapter, 3 shows
 * the monthly total, 4 reports no network, 5 asks for re-login and 6 ends a failed request.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.adapter.ParkAdapter;
import com.jalritix.util.LoginHelper;

class BillHandler extends Handler {
    final BillFragment2 fragment;

    @Override
    public void handleMessage(Message message) {
        // This runs for every message and dereferences loadingPopup without a null check, so
        // createView must have run first.
        if (fragment.loadingPopup.isShowing()) {
            fragment.loadingPopup.dismiss();
        }
        switch (message.what) {
            case 0:
                LoginHelper.showToast(fragment.activity, "刷新成功");
                fragment.refreshLayout.setRefreshing(false);
                break;

            case 1:
                // The adapter is already bound to parkItems, so notifying it shows the rows
                // parseParkBill appended. The emptied parkRecords is only a staging list.
                if (fragment.billType == 1) {
                    fragment.parkAdapter.notifyDataSetChanged();
                    fragment.parkRecords.clear();
                } else if (fragment.billType == 2) {
                    fragment.etcAdapter.notifyDataSetChanged();
                }
                LoginHelper.showToast(fragment.activity, "加载成功");
                break;

            case 2:
                if (fragment.billType == 1) {
                    // The adapter is built once over parkItems and reused. Later loads refill that
                    // same list, so rebinding it shows the new contents. The click listener is
                    // attached again on each bind.
                    if (fragment.parkAdapter == null) {
                        fragment.parkAdapter = new ParkAdapter(fragment.parkItems);
                    }
                    fragment.recyclerView.setAdapter(fragment.parkAdapter);
                    fragment.parkAdapter.setOnItemClickListener(new BillItemClickListener2(this));
                } else if (fragment.billType == 2) {
                    if (fragment.etcAdapter == null) {
                        fragment.etcAdapter = new EtcBillAdapter(fragment.etcItems);
                    }
                    fragment.recyclerView.setAdapter(fragment.etcAdapter);
                }
                break;

            case 3:
                // obj is the already formatted total string from parseParkBill or parseEtcBill.
                String totalFee = (String) message.obj;
                fragment.monthTotalView.setText((new StringBuilder()).append("本月总消费：").append(totalFee).append("元").toString());
                break;

            case 4:
                LoginHelper.showToast(fragment.activity, "网络不可用！");
                fragment.refreshLayout.setRefreshing(false);
                break;

            case 5:
                LoginHelper.showReloginDialog(fragment.activity);
                break;

            case 6:
                if (fragment.loadingPopup.isShowing()) {
                    fragment.loadingPopup.dismiss();
                }
                // This also stops the pull-to-refresh spinner, so a failed refresh does not keep
                // spinning.
                fragment.refreshLayout.setRefreshing(false);
                break;
        }
    }

    BillHandler(BillFragment2 billfragment) {
        fragment = billfragment;
    }
}
