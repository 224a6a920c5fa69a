/*
 * Handles the park-list response. A success stops the refresh spinner and parses the body with
 * Gson into PosInfoBean. On a success flag it puts a new ParkListAdapter on the recycler view;
 * otherwise getParkListError picks a toast. Transport failures stop the spinner and defer to
 * ServerErrorHandler.
 */
package com.jalritix.activity;

import android.app.Activity;

import com.jalritix.adapter.ParkListAdapter;
import com.jalritix.bean.PosInfoBean;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger;
import com.jalritix.http.ServerErrorHandler;
import com.google.gson.Gson;

import org.apache.http.Header;

class ParkListResponseHandler extends ServerErrorHandler {
    /**
     * Only mode 2 shows the success toast; other values load the list silently.
     */
    final int refreshMode;
    final ParkListActivity activity;
	ParkListResponseHandler(
            ParkListActivity activity, Activity ctx, int mode) {
        super(ctx);
        this.activity = activity;
		refreshMode = mode;
	}

	@Override
    public void onSuccess(int statusCode,
            Header[] headers, String responseString) {

        // The spinner is stopped first, so it ends even if parsing below throws.
        activity.refreshLayout.setRefreshing(false);
        Logger.info("responseString===" + responseString);
        Gson gson = new Gson();
        // Invalid JSON makes Gson throw; an empty body yields null, and isSuccess then throws.
        PosInfoBean parkBean = gson.fromJson(responseString, PosInfoBean.class);
        Logger.info("parkBean===" + parkBean);
        if (parkBean.isSuccess()) {
            activity.parkList = parkBean.getParkMapMsg();
            Logger.info("parkBeanList===" + activity.parkList.size());
            // 创建Adapter，并指定数据集
            activity.parkAdapter = new ParkListAdapter(activity.parkList, activity.activity);
            // recyclerView进行适配
            activity.recyclerView.setAdapter(activity.parkAdapter);
			if (refreshMode == 2) {
                LoginHelper.showToast(activity.activity, "刷新成功！");
			}
		} else {
			// Error 1 selects the no-data toast; every other code gets the server-busy one.
			if (parkBean.getParkListError() == 1) {
                LoginHelper.showToast(activity.activity, "没有搜索到相关数据！");
			} else {
                LoginHelper.showToast(activity.activity, "服务器忙，请稍后重试！");
			}
		}
    }

    @Override
    public void onFailure(int statusCode,
            Header[] headers, String responseString,
            Throwable throwable) {
        activity.refreshLayout.setRefreshing(false);
        super.onFailure(statusCode, headers, responseString, throwable);
    }

}
