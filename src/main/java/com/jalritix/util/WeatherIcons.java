/*
 * Maps Chinese weather descriptions to day or night drawable resource IDs. Each load method builds
 * its map from scratch and must run before the matching get method, which reads the static map
 * directly. A get method returns the sunny icon for null or empty text and the default icon for an
 * unknown description. Otherwise it returns the mapped icon after reducing a changing forecast to
 * a single term.
 */
package com.jalritix.util;

import android.text.TextUtils;

import com.jalritix.activity.R;

import java.util.HashMap;
import java.util.Map;

public class WeatherIcons {

    /**
     * Null until loadDayIcons runs; getDayIcon needs it loaded for any non-empty text.
     */
    private static Map<String, Integer> dayIcons;
    private static Map<String, Integer> nightIcons;

    /**
     * Replaces any earlier map, so calling it again is harmless. Several terms share an icon: 暴雨,
     * 大暴雨 and 特大暴雨 all map to weather_rainstorm, and 中雪 reuses weather_daxue.
     */
    public static void loadDayIcons(){
        dayIcons = new HashMap<String, Integer>();
        dayIcons.put("暴雪", R.mipmap.weather_baoxue);
        dayIcons.put("暴雨", R.mipmap.weather_rainstorm);
        dayIcons.put("大暴雨", R.mipmap.weather_rainstorm);
        dayIcons.put("大雪", R.mipmap.weather_daxue);
        dayIcons.put("大雨", R.mipmap.weather_dayu);
        dayIcons.put("多云", R.mipmap.weather_duoyun);
        dayIcons.put("雷阵雨", R.mipmap.weather_leiyu);
        dayIcons.put("雷阵雨冰雹", R.mipmap.weather_leiyu_bingbao);
        dayIcons.put("晴", R.mipmap.weather_sun);
        dayIcons.put("特大暴雨", R.mipmap.weather_rainstorm);
        dayIcons.put("雾", R.mipmap.weather_wu);
        dayIcons.put("霾", R.mipmap.weather_mai);
        dayIcons.put("小雪", R.mipmap.weather_snow);
        dayIcons.put("小雨", R.mipmap.weather_rain);
        dayIcons.put("阴", R.mipmap.weather_yintian);
        dayIcons.put("雨夹雪", R.mipmap.weather_yujiaxue);
        dayIcons.put("阵雪", R.mipmap.weather_zhanxue);
        dayIcons.put("阵雨", R.mipmap.weather_zhenyu);
        dayIcons.put("中雪", R.mipmap.weather_daxue);
        dayIcons.put("中雨", R.mipmap.weather_dayu);
    }

    /**
     * Only the part before the first 转 is used, and within that part the term after 到. For
     * example, 小雨转多云 gives 小雨, and 小到中雨转阴 gives 中雨 and the weather_dayu icon.
     */
    public static int getDayIcon(String weather){
        int res = R.mipmap.weather_sun;

        if(!TextUtils.isEmpty(weather)) {
            String[] strings = new String[]{"晴", "晴"};
            if (weather.contains("转")) {
                strings = weather.split("转");
                // When the text starts with 转, as in 转阴, the first part is empty and the default
                // icon is returned.
                weather = strings[0];
                if(weather.contains("到")) {
                    strings = weather.split("到");
                    weather = strings[1];
                }
            }

            // Text without 转 is looked up whole, so 小到中雨 on its own is not reduced and gets
            // weather_defult.
            if(dayIcons.containsKey(weather)){
                res = dayIcons.get(weather);
            }else{
                res = R.mipmap.weather_defult;
            }
        }
        return res;
    }

    /**
     * Holds the same terms as the day map plus 沙尘暴, each mapped to a night variant whose name ends
     * in 2.
     */
    public static void loadNightIcons(){
        nightIcons = new HashMap<String, Integer>();
        nightIcons.put("暴雪", R.mipmap.weather_baoxue2);
        nightIcons.put("暴雨", R.mipmap.weather_rainstorm2);
        nightIcons.put("大暴雨", R.mipmap.weather_rainstorm2);
        nightIcons.put("大雪", R.mipmap.weather_daxue2);
        nightIcons.put("大雨", R.mipmap.weather_dayu2);
        nightIcons.put("多云", R.mipmap.weather_duoyun2);
        nightIcons.put("雷阵雨", R.mipmap.weather_leiyu2);
        nightIcons.put("雷阵雨冰雹", R.mipmap.weather_leiyu_bingbao2);
        nightIcons.put("晴", R.mipmap.weather_sun2);
        nightIcons.put("沙尘暴", R.mipmap.weather_shachenbao2);
        nightIcons.put("特大暴雨", R.mipmap.weather_rainstorm2);
        nightIcons.put("雾", R.mipmap.weather_wu2);
        nightIcons.put("霾", R.mipmap.weather_mai2);
        nightIcons.put("小雪", R.mipmap.weather_snow2);
        nightIcons.put("小雨", R.mipmap.weather_rain2);
        nightIcons.put("阴", R.mipmap.weather_yin2);
        nightIcons.put("雨夹雪", R.mipmap.weather_yujiaxue2);
        nightIcons.put("阵雪", R.mipmap.weather_zhanxue2);
        nightIcons.put("阵雨", R.mipmap.weather_zhenyu2);
        nightIcons.put("中雪", R.mipmap.weather_daxue2);
        nightIcons.put("中雨", R.mipmap.weather_dayu2);
    }

    /**
     * Reduces the text exactly as getDayIcon does, but falls back to weather_sun2 for empty text;
     * unknown terms still get the shared weather_defult icon.
     */
    public static int getNightIcon(String weather){
        int res = R.mipmap.weather_sun2;

        if(!TextUtils.isEmpty(weather)) {
            String[] strings = new String[]{"晴", "晴"};
            if (weather.contains("转")) {
                strings = weather.split("转");
                weather = strings[0];
                if (weather.contains("到")) {
                    strings = weather.split("到");
                    weather = strings[1];
                }
            }

            if(nightIcons.containsKey(weather)){
                res = nightIcons.get(weather);
            }else{
                res = R.mipmap.weather_defult;
            }
        }
        return res;
    }
}
