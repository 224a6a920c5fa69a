/*
 * Main-thread handler for WeatherDetailActivity: message 0 creates and attaches the
 * ForecastAdapter on first use and afterwards only notifies it, and message 1 ends a refresh with
 * a toast. Night icons are loaded before any message is handled.
 */
package com.jalritix.activity;

import android.os.Handler;
import android.os.Message;

import com.jalritix.util.LoginHelper;
import com.jalritix.util.WeatherIcons;

class WeatherDetailHandler extends Handler {
    final WeatherDetailActivity activity;

    WeatherDetailHandler(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WeatherIcons.loadNightIcons();
        switch (msg.what) {
            case 0:
                if (activity.forecastAdapter == null) {
                    // ForecastAdapter is an inner class, so it is created through the activity
                    // instance.
                    activity.forecastAdapter = activity.new ForecastAdapter();
                    activity.forecastList.setAdapter(activity.forecastAdapter);
                } else {
                    activity.forecastAdapter.notifyDataSetChanged();
                }
                break;
            case 1:
                LoginHelper.showToast(activity, "刷新成功");
                activity.refreshLayout.setRefreshing(false);
                break;

        }
    }

}
