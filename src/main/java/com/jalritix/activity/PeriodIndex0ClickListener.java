/*
 * Selects the first of six month buttons on the ETC log screen. It highlights monthTextA, resets
 * the other five, and queries that month's logs for the stored card code when the user has car
 * licenses. The chosen queryDates entry is also saved under monthEtcLogKey.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

class PeriodIndex0ClickListener implements View.OnClickListener {
    private final ETClogActivity activity;

    PeriodIndex0ClickListener(ETClogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.monthTextA.setBackgroundResource(R.drawable.btn_bg);
        activity.monthTextB.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextC.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextD.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextE.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextF.setBackgroundResource(R.drawable.btn_bg2);
        // With no car licenses no request is sent and a no-records toast is shown.
        if (activity.carLicenses.size() != 0) {
            String cardCode = activity.prefs.getString(Constants.myCarIdEtcLogKey, "");
            // cardCode and queryTime overwrite any earlier values in the shared requestParams.
            activity.requestParams.put("cardCode", cardCode);
            activity.requestParams.put("queryTime", activity.queryDates[0]);
            activity.prefs.edit().putString(Constants.monthEtcLogKey, activity.queryDates[0]).commit();
            // The label runs from the first of the month to the first of the next, and % 12 wraps
            // December; label 12 gives 12.1-1.1, label 3 gives 3.1-4.1.
            activity.logTimeRange = activity.monthLabels[0] + "." + "1-" + (Integer.parseInt(activity.monthLabels[0]) % 12 + 1) + "." + "1";
            activity.logTimeView.setText(activity.logTimeRange);
            activity.requestLogs(activity.requestParams);

        } else {
            LoginHelper.showToast(activity, "暂无操作记录");
        }

    }
}
