/*
 * Applies view changes for a ParkLogPage on the looper of the thread that built it. Every message
 * first closes the progress popup. The code then selects refresh done, page appended, list bound,
 * no network, login expired or stop spinning; code 3 has no case and falls to default.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcLogAdapter;
import com.jalritix.adapter.TradeAdapter;
import com.jalritix.util.LoginHelper;

class ParkLogHandler extends Handler{
    final ParkLogPage page;

    ParkLogHandler(ParkLogPage page) {
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page.progressDialog.isShowing()) {
            page.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                LoginHelper.showToast(page.activity, "刷新成功");
                page.refreshLayout.setRefreshing(false);
                break;
            case 1:
                // After paging, only park logs are redrawn, and parkLogs is then emptied.
                if (page.queryType == 1) {
                    page.parkLogAdapter.notifyDataSetChanged();
                    page.parkLogs.clear();
                } else if (page.queryType == 2) {

                }
                LoginHelper.showToast(page.activity,
                        "加载成功");
                break;
            case 2:
                if (page.queryType == 1) {
                    // The park adapter is built once over the static parkLogCache, so every
                    // ParkLogPage binds the same list. The ETC adapter uses this page's
                    // etcLogItems, and setting the adapter again after a replace forces a full
                    // rebind.
                    if (page.parkLogAdapter == null) {
                        page.parkLogAdapter = new TradeAdapter(ParkLogPage.parkLogCache);
                    }

                    page.recyclerView.setAdapter(page.parkLogAdapter);
                    page.parkLogAdapter.setOnItemClickListener(new ParkLogItemClickListener(this));
                } else if (page.queryType == 2) {
                    if (page.etcLogAdapter == null) {
                        page.etcLogAdapter = new EtcLogAdapter(page.etcLogItems);
                    }

                    page.recyclerView.setAdapter(page.etcLogAdapter);
                }

                break;
            case 4:
                LoginHelper.showToast(page.activity,
                        "网络不可用！");
                page.refreshLayout.setRefreshing(false);
                break;
            case 5:
                // 用户登录过期，需要重新登录
                LoginHelper.showReloginDialog(page.activity);
                break;
            // Ends the spinner after a failed query, a failed response or an empty page.
            case 6:
                if (page.progressDialog.isShowing()) {
                    page.progressDialog.dismiss();
                }
                page.refreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }
    }
}
