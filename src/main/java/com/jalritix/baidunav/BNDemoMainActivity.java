package com.jalritix.baidunav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

/**
 * Stand-in for the Baidu navigation SDK's screen (the navigation engine is not available here).
 * It shows the route it is given: startlat/startlon to endlat/endlon, with the straight-line
 * distance. A tap closes it.
 */
public class BNDemoMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LatLng start = new LatLng(intent.getDoubleExtra("startlat", 0), intent.getDoubleExtra("startlon", 0));
        LatLng end = new LatLng(intent.getDoubleExtra("endlat", 0), intent.getDoubleExtra("endlon", 0));
        TextView routeView = new TextView(this);
        routeView.setText("导航起点：" + start.latitude + "," + start.longitude
                + "\n导航终点：" + end.latitude + "," + end.longitude
                + "\n全程约" + Math.round(DistanceUtil.getDistance(start, end)) + "米\n\n点击返回");
        routeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(routeView);
    }
}
