/*
 * Back-button click handler that closes WeatherDetailActivity by calling finish(), with no other
 * step.
 */
package com.jalritix.activity;

import android.view.View;

class WeatherDetailBackListener implements View.OnClickListener {
    final WeatherDetailActivity activity;

    WeatherDetailBackListener(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
