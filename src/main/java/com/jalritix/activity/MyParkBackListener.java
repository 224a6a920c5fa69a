/*
 * Closes MyParkActivity when its back control is clicked, returning to the screen beneath it in
 * the task.
 */
package com.jalritix.activity;

import android.view.View;

class MyParkBackListener implements View.OnClickListener {
    final MyParkActivity activity;
    MyParkBackListener(MyParkActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		activity.finish();
	}
}
