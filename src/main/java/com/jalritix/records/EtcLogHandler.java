/*
 * Applies view changes for a BillFragment on the looper of the thread that built it. The
 * background code reaches the views only through messages. Every message first closes the loading
 * popup; the code then selects refresh done, page appended, list bound, month total, no network,
 * login expired or stop spinning.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.adapter.ParkAdapter;
import com.jalritix.util.LoginHelper;

class EtcLogHandler extends Handler {
    final BillFragment page;

    EtcLogHandler(BillFragment page) {
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page.loadingDialog.isShowing()) {
            page.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                LoginHelper.showToast(page.activity, "刷新成功");
                page.refreshLayout.setRefreshing(false);
                break;
            case 1:
                // After a page is appended, mode 1 redraws the park list and then empties
                // parkMsgs. Mode 2 only gets the toast.
                if (page.mode == 1) {
                    page.parkBillAdapter.notifyDataSetChanged();
                    page.parkMsgs.clear();
                } else if (page.mode == 2) {

                }
                LoginHelper.showToast(page.activity,
                        "加载成功");
                break;
            case 2:
                if (page.mode == 1) {
                    // Each adapter is built once over the page's list and reused. Setting it again
                    // after a replace makes the list rebind, and only park rows get a click
                    // listener.
                    if (page.parkBillAdapter == null) {
                        page.parkBillAdapter = new ParkAdapter(page.parkList);
                    }

                    page.recyclerView.setAdapter(page.parkBillAdapter);
                    page.parkBillAdapter.setOnItemClickListener(new EtcLogItemClickListener(this));
                } else if (page.mode == 2) {
                    if (page.etcBillAdapter == null) {
                        page.etcBillAdapter = new EtcBillAdapter(page.etcList);
                    }

                    page.recyclerView.setAdapter(page.etcBillAdapter);
                }

                break;
            case 3:
                String string = (String) msg.obj;
                // Message 3 carries the total as text in obj, shown as this month's total spending
                // in yuan.
                page.monthBillText.setText("本月总消费：" + string + "元");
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
            case 6:
                // Ends the refresh spinner after a failed query, a failed response or an empty
                // page.
                if (page.loadingDialog.isShowing()) {
                    page.loadingDialog.dismiss();
                }
                page.refreshLayout.setRefreshing(false);
                break;

            default:
                break;
        }
    }

}
