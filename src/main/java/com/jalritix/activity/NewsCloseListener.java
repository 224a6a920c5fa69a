/*
 * Finishes NewsActivity when its close control is clicked.
 */
package com.jalritix.activity;

import android.view.View;

class NewsCloseListener implements View.OnClickListener {
    final NewsActivity activity;
    NewsCloseListener(NewsActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
