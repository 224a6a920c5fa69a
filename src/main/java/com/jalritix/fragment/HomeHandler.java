/*
 * Main-thread message handler for HomeFragment that branches on message.what. Message 1 carries
 * the banner reply string from BannerLoadThread, 2 carries a parsed WeatherBean, and 0 builds
 * banners from four fixed placeholder entries. Each case writes straight into the fragment's
 * package-private lists and views, so those views must exist when a message arrives.
 */
package com.jalritix.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalritix.bean.HomeImageBean;
import com.jalritix.bean.WeatherBean;
import com.jalritix.util.Logger2;
import com.jalritix.util.WeatherIcons;
import com.google.gson.Gson;

class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Placeholder entries "0" to "3" pass through textList into bannersTextList, and
                // textList is emptied so the next message starts fresh.
                this.fragment.textList.add("0");
                this.fragment.textList.add("1");
                this.fragment.textList.add("2");
                this.fragment.textList.add("3");
                this.fragment.bannersTextList.clear();
                this.fragment.bannersTextList.addAll(this.fragment.textList);
                this.fragment.textList.clear();
                this.fragment.showBanners(this.fragment.bannersTextList);
                return;
            case 1:
                String json = (String) message.obj;
                // Gson returns null for an empty reply, and in that case nothing changes.
                HomeImageBean homeImageBean = new Gson().fromJson(json, HomeImageBean.class);
                if (homeImageBean != null) {
                    Logger2.logWithTag("轮播图的gson解析：：" + homeImageBean + "fjvfsdkjfkdj::" + homeImageBean.isSuccess());
                    this.fragment.bannersUrlList = homeImageBean.getAdberList();
                    if (this.fragment.bannersUrlList == null) {
                        Logger2.logWithTag("lunbotuList:::为空");
                        return;
                    }
                    Logger2.logWithTag("lunbotuList:::bu为空" + this.fragment.bannersUrlList.size());
                    this.fragment.bannersTextList.clear();
                    this.fragment.showBanners(this.fragment.bannersUrlList);
                    // Clearing happens only after showBanners has copied each URL into a
                    // BannerItem, so the carousel keeps its images.
                    this.fragment.bannersUrlList.clear();
                    return;
                }
                return;
            case 2:
                this.fragment.weatherLayout.setVisibility(View.VISIBLE);
                WeatherBean weatherBean = (WeatherBean) message.obj;
                WeatherBean.DataEntity data = weatherBean.getData();
                // Only the first forecast entry is used as today's forecast.
                WeatherBean.DataEntity.ForecastEntity today = data.getForecast().get(0);
                this.fragment.tempNowText.setText(data.getWendu() + "°");
                this.fragment.weatherText.setText(today.getType());
                this.fragment.addressText.setText(data.getCity());
                // The high value loses its first two characters and its last one, and the low
                // value loses its first two; a high of "ab30c" and a low of "ab20" give "30/20".
                this.fragment.tempTodayText.setText(today.getHigh().substring(2, today.getHigh().length() - 1) + "/" + today.getLow().substring(2));
                // The icon table is loaded before the lookup that maps the weather type to a
                // drawable.
                WeatherIcons.loadNightIcons();
                int sicon = WeatherIcons.getNightIcon(today.getType());
                this.fragment.weatherIcon.setBackgroundResource(sicon);
                return;
            default:
                return;
        }
    }
}
