package com.jalritix.bean;

/**
 * One element of the PM2.5 site's reply for a city.
 */
public class WeatherPm2d5 {
    /** Air quality in words, such as "良". */
    private String quality;

    public String getQuality() {
        return quality;
    }
}
