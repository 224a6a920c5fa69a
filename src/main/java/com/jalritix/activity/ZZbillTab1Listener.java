/*
 * Click handler for ZZbillActivity's second month button, working like the first with index 1.
 * monthB is highlighted, and with any car licence present monthKeys[1] is saved to prefs and sent
 * with the stored car id to requestBills with type 1; with none, a toast appears.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

class ZZbillTab1Listener implements View.OnClickListener {
    final ZZbillActivity activity;

    ZZbillTab1Listener(ZZbillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.monthA.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthB.setBackgroundResource(R.drawable.btn_bg);
        activity.monthC.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthD.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthE.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthF.setBackgroundResource(R.drawable.btn_bg2);
        if (activity.carLicenses.size() != 0) {
            String myCarId = activity.prefs.getString(
                    Constants.myCarIdZzBillKey, "");
            activity.prefs.edit()
                    .putString(Constants.monthZzBillKey, activity.monthKeys[1])
                    .commit();
            // Resetting startNo to "0" drops any offset the scroll listener left in the shared
            // params.
            activity.params.put("startNo", "0");
            activity.params.put("cardCode", myCarId);
            activity.params.put("queryTime", activity.monthKeys[1]);
            // The end month wraps past December: "12" gives "12.1-1.1", and "7" gives "7.1-8.1".
            activity.billTimeRange = activity.monthLabels[1]
                    + ".1"
                    + "-"
                    + (Integer.parseInt(activity.monthLabels[1]) % 12 + 1)
                    + ".1";
            activity.billTimeView.setText(activity.billTimeRange);
            activity.requestBills(activity.params, 1);
        } else {
            LoginHelper.showToast(activity, "暂无账单记录");
        }
    }

}
