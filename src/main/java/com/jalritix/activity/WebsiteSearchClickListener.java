/*
 * Search button handler for WebsiteActivity: it shows the progress popup, hides the keyboard,
 * reads the trimmed keyword from searchEdit and restarts the agent query with queryType "0" and
 * firstLoad set.
 */
package com.jalritix.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WebsiteSearchClickListener implements View.OnClickListener {
    final WebsiteActivity activity;

    WebsiteSearchClickListener(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popProgress != null) {
            activity.popProgress.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            activity.popProgress.showAsDropDown(v);
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                0);
        activity.keyword = activity.searchEdit.getText().toString().trim();
        // A blank keyword selects page 0 and any other keyword page 5, and this value is passed to
        // queryAgents.
        if ("".equals(activity.keyword)) {
            activity.page = 0;
        } else {
            activity.page = 5;
        }
        activity.queryType = "0";
        activity.firstLoad = true;
        activity.queryAgents(activity.latitude, activity.longitude, activity.page);
    }

}
