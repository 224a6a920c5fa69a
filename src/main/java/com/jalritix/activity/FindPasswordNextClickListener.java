/*
 * Handles the next button of password recovery according to the activity's current step. Step 1
 * requests a verify code, step 2 checks it and step 3 submits the new password. While step 1 is
 * locked after repeated failures, the click compares the current minute count with the lock time
 * saved in prefs, then either retries or shows how many minutes remain. Any other step value makes
 * the click do nothing.
 */
package com.jalritix.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.jalritix.util.Constants;
import com.jalritix.util.DateUtils;

class FindPasswordNextClickListener implements View.OnClickListener {
    private final FindPasswordActivity activity;

    FindPasswordNextClickListener(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.step == 1) {
            if (activity.enabled) {
                activity.requestVerifyCode();
            } else {
                // Locked after too many failed attempts; allow a retry after two minutes.
                long currentTime = DateUtils
                        .currentMinutesSinceEpoch();
                // A missing lock time defaults to 0, which makes the difference large enough to
                // retry at once.
                long nowTime = activity.prefs.getLong(
                        Constants.nowTimeKey, 0);
                long alterTime = currentTime - nowTime;
                // Example: locked at minute 100 and clicked at minute 101 gives alterTime 1, so
                // the tip says 1 minute remains; at minute 102 the request goes ahead.
                if (alterTime >= 2) {
                    activity.requestVerifyCode();
                } else {
                    activity.tipText1.setVisibility(View.GONE);
                    activity.tipText2.setVisibility(View.GONE);
                    activity.tipText3
                            .setVisibility(View.VISIBLE);
                    String tipText = 2 - alterTime + "分钟后才能操作";
                    activity.spannable = new SpannableStringBuilder(tipText);
                    // The whole tip, including the minute count, is colored red.
                    activity.spannable.setSpan(new ForegroundColorSpan(0xFFFF5367),
                            0, tipText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    activity.tipText3.setText(activity.spannable);
                }
            }
        } else if (activity.step == 2) {
            activity.checkVerifyCode();
        } else if (activity.step == 3) {
            activity.submitNewPassword();
        }
    }
}
