/*
 * Applies the codes posted by RecordsFragment and its request threads to the screen. Each message
 * first dismisses the progress popup. Code 2 attaches the adapter for the current mode, 1 redraws
 * after a page is appended, 0, 4 and 6 stop the refresh spinner, 4 also reports no network, and 5
 * asks the user to log in again.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.LoginHelper;

class RefreshHandler extends Handler {
    final RecordsFragment records;

    RefreshHandler(RecordsFragment records) {
        this.records = records;
    }

    @Override
    public void handleMessage(Message msg) {
        if (records.loadingDialog.isShowing()) {
            records.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 2:
                if (records.mode == 1) {
                    // Adapters are made once and wrap parkList or etcList directly, so later
                    // code-2 messages only reattach them; the item click listener is set again
                    // each time.
                    if (records. parkAdapter == null) {
                        records. parkAdapter = new TradeAdapter(RecordsFragment.parkList);
                    }
                    records. recyclerView.setAdapter( records.parkAdapter);
                    records. parkAdapter.setOnItemClickListener(new ParkItemClickListener(this));
                }else if (records.mode == 2) {
                    if (records.etcAdapter == null) {
                        records.etcAdapter = new EtcLogAdapter(records.etcList);
                    }
                    records.recyclerView.setAdapter(records.etcAdapter);
                }
                break;
            case 4:
                LoginHelper.showToast( records.activity, "网络不可用！");
                records.refreshLayout.setRefreshing(false);
                break;
            case 5:
                LoginHelper.showReloginDialog( records.activity);
                break;

            case 1:
                if ( records.mode == 1) {
                    records.parkAdapter.notifyDataSetChanged();
                    // parkMsgs was copied into parkList by addAll, so clearing it empties only the
                    // parsed page.
                    records.parkMsgs.clear();
                } else if (records.mode == 2) {
                }
                LoginHelper.showToast( records.activity, "加载成功");
                break;
            case 0:
                LoginHelper.showToast( records.activity, "刷新成功");
                records.refreshLayout.setRefreshing(false);
                break;
            case 6:
                if ( records.loadingDialog.isShowing()) {
                    records.loadingDialog.dismiss();
                }
                records.refreshLayout.setRefreshing(false);
                break;
        }
    }
}
