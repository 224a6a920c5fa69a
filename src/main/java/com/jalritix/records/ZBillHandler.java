/*
 * Applies bill query results to a MonthBillFragmentV2's views on the handler's thread, using the
 * same message codes as BillTabHandler. The codes are: 0 refresh done, 1 appended page ready, 2
 * install adapter, 3 month total in obj, 4 no network, 5 login needed, and 6 stop progress. The Z
 * query threads post codes 5 and 6 here.
 */
package com.jalritix.records;

import android.os.Handler;
import android.os.Message;

import com.jalritix.adapter.EtcBillAdapter;
import com.jalritix.adapter.ParkAdapter;
import com.jalritix.util.LoginHelper;

class ZBillHandler extends Handler {

    final MonthBillFragmentV2 owner;

    ZBillHandler(MonthBillFragmentV2 owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        // Every code first hides the progress dialog.
        if (owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();

        switch (msg.what) {
            case 0:
                LoginHelper.showToast(owner.activity, "刷新成功");
                owner.refreshLayout.setRefreshing(false);
                break;
            case 1:
                if (owner.billType == 1) {
                    // Redraws the park list from the adapter's zzList, then clears owner.parkMsgs.
                    owner.zzAdapter.notifyDataSetChanged();
                    owner.parkMsgs.clear();
                } else if (owner.billType == 2) {

                }

                LoginHelper.showToast(owner.activity, "加载成功");
                break;
            case 2:

                if (owner.billType == 1) {
                    // The park adapter is built once over owner.zzList. It is reinstalled, with a
                    // fresh click listener, on each code 2.
                    if (owner.zzAdapter == null) {
                        owner.zzAdapter = new ParkAdapter(owner.zzList);
                    }
                    owner.recyclerView.setAdapter(owner.zzAdapter);

                    // The listener reads bills from owner.zzList by row position.
                    owner.zzAdapter.setOnItemClickListener(new ZBillItemClickListener(this));
                } else if (owner.billType == 2) {
                    if (owner.etcAdapter == null) {
                        owner.etcAdapter = new EtcBillAdapter(owner.etcList);
                    }
                    owner.recyclerView.setAdapter(owner.etcAdapter);
                }

                break;
            case 3:
                // obj must be a String for this cast to succeed.
                String detailTotal = (String) msg.obj;
                owner.totalMoneyText.setText("本月总消费：" + detailTotal + "元");
                break;
            case 4:
                LoginHelper.showToast(owner.activity, "网络不可用！");
                // Stopping the spinner here keeps a pull-to-refresh from hanging when there is no
                // network.
                owner.refreshLayout.setRefreshing(false);
                break;
            case 5:
                LoginHelper.showReloginDialog(owner.activity);
                break;
            case 6:
                if (owner.progressDialog.isShowing()) {
                    owner.progressDialog.dismiss();
                }
                owner.refreshLayout.setRefreshing(false);
                break;
        }

    }
}
