/*
 * Main-thread handler for WebsiteActivity's agent list. Each message first dismisses a showing
 * progress popup. Then 0 creates the AgentListAdapter over displayedAgents on first use or
 * refreshes it, 1 and 3 stop the refresh spinner (1 with a success toast), and 2 refreshes the
 * list after more agents load.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.AgentListAdapter;
import com.jalritix.util.LoginHelper;

class WebsiteHandler extends Handler {
    final WebsiteActivity activity;

    WebsiteHandler(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.popProgress.isShowing()) {
            activity.popProgress.dismiss();
        }
        switch (msg.what) {
            case 0:
                if (activity.agentAdapter == null) {
                    activity.agentAdapter = new AgentListAdapter(
                            activity.displayedAgents, activity);
                    activity.recyclerView.setAdapter(activity.agentAdapter);
                } else {
                    activity.agentAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                LoginHelper.showToast(activity, "刷新成功");
                activity.refreshLayout.setRefreshing(false);
                break;
            case 2:
                // Needs agentAdapter to exist already, as message 0 creates it.
                activity.agentAdapter.notifyDataSetChanged();
                LoginHelper.showToast(activity, "加载成功");
                break;
            case 3:
                activity.refreshLayout.setRefreshing(false);
                break;
        }
    }

}
