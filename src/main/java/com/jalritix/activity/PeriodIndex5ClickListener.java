/*
 * Selects the sixth of six month buttons on the ETC log screen. It highlights monthTextF, resets
 * the other five, and queries that month's logs for the stored card code when the user has car
 * licenses. The chosen queryDates entry is also saved under monthEtcLogKey.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.LoginHelper;

class PeriodIndex5ClickListener implements View.OnClickListener {
    private final ETClogActivity activity;

    PeriodIndex5ClickListener(ETClogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.monthTextA.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextB.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextC.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextD.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextE.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthTextF.setBackgroundResource(R.drawable.btn_bg);
        // With no car licenses no request is sent and a no-records toast is shown.
        if (activity.carLicenses.size() != 0) {
            String cardCode = activity.prefs.getString(Constants.myCarIdEtcLogKey, "");
            // cardCode and queryTime overwrite any earlier values in the shared requestParams.
            activity.requestParams.put("cardCode", cardCode);
            activity.requestParams.put("queryTime", activity.queryDates[5]);
            activity.prefs.edit().putString(Constants.monthEtcLogKey, activity.queryDates[5]).commit();
            // Unlike the other five buttons, the end month comes from nextMonth + 1 rather than
            // from the label, with no wrap; nextMonth 4 gives an end of 5.1.
            activity.logTimeRange = activity.monthLabels[5] + "." + "1-" + (activity.nextMonth + 1) + "." + "1";
            activity.logTimeView.setText(activity.logTimeRange);
            activity.requestLogs(activity.requestParams);

        } else {
            LoginHelper.showToast(activity, "暂无操作记录");
        }

    }
}
