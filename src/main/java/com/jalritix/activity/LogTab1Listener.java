/*
 * Handles the first month button (monthB, index 0). It highlights that button, resets paging to
 * the first record, saves and applies the month as the query time, shows its date range and
 * reloads the list.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.util.Constants;

class LogTab1Listener implements View.OnClickListener {
    final ZZlogActivity activity;

    LogTab1Listener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.monthB.setBackgroundResource(R.drawable.btn_bg);
        activity.monthC.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthD.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthE.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthF.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthG.setBackgroundResource(R.drawable.btn_bg2);

        activity.params.put("startNo", "0");
        activity.params.put("queryTime", activity.monthKeys[0]);
        activity.prefs.edit().putString(Constants.monthZzLogKey, activity.monthKeys[0]).commit();
        // The range runs from the first of the month to the first of the next: label "3" gives
        // "3.1-4.1", and "12" wraps to "12.1-1.1".
        activity.logTimeRange = activity.monthLabels[0] + ".1-" + (Integer.parseInt(activity.monthLabels[0]) % 12 + 1) + ".1";
        activity.logTimeView.setText(activity.logTimeRange);
        activity.fetchLog(activity.params, 1);
    }
}
