/*
 * Opens ParkListActivity for the pending park result and passes it as the serializable extra
 * "parkBean". It waits for a result under MarkerPosActivity.posResultCode. A click with no pending
 * bean does nothing.
 */
package com.jalritix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class MarkerPosParkListListener implements View.OnClickListener {
    final MarkerPosActivity activity;
    MarkerPosParkListListener(MarkerPosActivity activity) {
        this.activity=activity;
    }

    public void onClick(View v) {
		if (activity.pendingParkBean != null) {
			// 跳转至停车场列表页
			Intent intent = new Intent(activity, ParkListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("parkBean", activity.pendingParkBean);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, MarkerPosActivity.posResultCode);
        }
	}
}
