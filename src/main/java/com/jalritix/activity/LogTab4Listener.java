/*
 * Handles the fourth month button (monthE, index 3). It highlights that button, resets paging to
 * the first record, saves and applies the month as the query time, shows its date range and
 * reloads the list.
 */
package com.jalritix.activity;

import android.view.View;

import com.jalritix.activity.R;
import com.jalritix.util.Constants;

class LogTab4Listener implements View.OnClickListener {
    final ZZlogActivity activity;

    LogTab4Listener(ZZlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.monthB.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthC.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthD.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthE.setBackgroundResource(R.drawable.btn_bg);
        activity.monthF.setBackgroundResource(R.drawable.btn_bg2);
        activity.monthG.setBackgroundResource(R.drawable.btn_bg2);

        activity.params.put("startNo", "0");
        activity.params.put("queryTime", activity.monthKeys[3]);
        activity.prefs.edit().putString(Constants.monthZzLogKey, activity.monthKeys[3]).commit();
        // The range runs from the first of the month to the first of the next: label "1" gives
        // "1.1-2.1", and "12" wraps to "12.1-1.1".
        activity.logTimeRange = activity.monthLabels[3] + ".1-" + (Integer.parseInt(activity.monthLabels[3]) % 12 + 1) + ".1";
        activity.logTimeView.setText(activity.logTimeRange);
        activity.fetchLog(activity.params, 1);
    }
}
