/*
 * Applies log list updates on the handler's thread by message code: 0 ends a pull-to-refresh, 1
 * redraws after more items arrive, and 2 attaches the list adapter.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.LoginHelper;

class LogHandler extends Handler {
    final ZZlogActivity activity;

    LogHandler(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LoginHelper.showToast(activity, "刷新成功");
                activity.refreshLayout.setRefreshing(false);
                break;
            case 1:
                activity.logAdapter.notifyDataSetChanged();
                LoginHelper.showToast(activity, "加载成功");
                break;
            case 2:
                // The adapter is made only once over the shared static item list, so later changes
                // to that list appear after a notify.
                if (activity.logAdapter == null) {
                    activity.logAdapter = new TradeAdapter(ZZlogActivity.logItems);
                }
                activity.recyclerView.setAdapter(activity.logAdapter);
                break;
        }
    }
}
