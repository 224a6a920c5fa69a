/*
 * Subclassing TypeToken captures the full List<WeatherPm2d5> type for Gson, which erasure would
 * otherwise hide.
 */
package com.jalritix.activity;

import com.jalritix.bean.WeatherPm2d5;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class Pm2d5TypeToken extends TypeToken<List<WeatherPm2d5>> {
    final Pm2d5Callback owner;

    Pm2d5TypeToken(Pm2d5Callback owner) {
        this.owner = owner;
    }
}
