/*
 * Starts navigation to an agent when its locate button is clicked. If the stored distance is under
 * 100 metres, it only shows a notice dialog instead. The route starts at
 * WebsiteActivity.lastLocation and ends at the coordinates given at construction.
 */
package com.jalritix.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalritix.activity.WebsiteActivity;
import com.jalritix.baidunav.BNDemoMainActivity;

class LocateClickListener implements View.OnClickListener {
    final AgentListAdapter adapter;
    final Float distance;
    final double endLatitude;
    final double endLongitude;
    
    
    /**
     * endL is the latitude and endLon is the longitude, and AgentListAdapter passes them in that
     * order.
     */
    LocateClickListener(AgentListAdapter adapter, Float distance, double endL, double endLon){
        this.adapter = adapter;
        this.distance = distance;
        this.endLatitude = endL;
        this.endLongitude = endLon;
    }
    
    @Override
    public void onClick(View v){
        // The intent is built before the distance check but used only in the far branch.
        Intent intent = new Intent(adapter.context,BNDemoMainActivity.class);
        // 弹出对话框
        if(distance<100){
            new AlertDialog.Builder(adapter.context).setMessage("距离太近无法导航").setTitle("提示")
                    .setNegativeButton("确定",new DialogOkListener(this)).create().show();
        }else {
            // WebsiteActivity.lastLocation is read here without a check, so it must be set before
            // a far agent is tapped.
            intent.putExtra("startlat",WebsiteActivity.lastLocation.getLatitude());
            intent.putExtra("startlon",WebsiteActivity.lastLocation.getLongitude());
            intent.putExtra("endlat",endLatitude);
            intent.putExtra("endlon",endLongitude);
            adapter.context.startActivity(intent);
        }
    }
    
}
