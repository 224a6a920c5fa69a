/*
 * Main-thread handler for ZZbillActivity's bill list. Message 2 creates the ParkAdapter over
 * displayMsgs on first use and attaches it, 0 ends a refresh with a toast, and 1 notifies the
 * adapter after a page loads, then empties parkMsgs.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.ParkAdapter;
import com.jalritix.util.LoginHelper;

class ZZbillHandler extends Handler {
    final ZZbillActivity activity;

    ZZbillHandler(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                if (activity.billHelper == null) {
                    activity.billHelper = new ParkAdapter(
                            activity.displayMsgs);
                }
                // setAdapter runs on every message 2, even when billHelper already existed.
                activity.recyclerView.setAdapter(activity.billHelper);
                break;
            case 0:
                LoginHelper.showToast(activity, "刷新成功");
                activity.refreshLayout.setRefreshing(false);
                break;
            case 1:
                activity.billHelper.notifyDataSetChanged();
                activity.parkMsgs.clear();
                LoginHelper.showToast(activity, "加载成功");
                break;
        }
    }

}
