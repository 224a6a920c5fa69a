/*
 * When a row is tapped, puts the park at the captured position and the position itself into a
 * result intent. It then sets result code MarkerPosActivity.posResultCode on the adapter's
 * activity and finishes it, so the calling screen receives both values in onActivityResult.
 */
package com.jalritix.adapter;

import android.content.Intent;
import android.view.View;

import com.jalritix.activity.MarkerPosActivity;

/**
 * Returns the tapped park and its position to MarkerPosActivity and closes the list.
 */
class ParkListItemClickListener implements View.OnClickListener {
    final ParkListAdapter adapter;
    final int position;

    ParkListItemClickListener(ParkListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("parkMapMsgBean", adapter.parks.get(position));
        data.putExtra("position", position);
        adapter.activity.setResult(MarkerPosActivity.posResultCode, data);
        adapter.activity.finish();
    }
}
