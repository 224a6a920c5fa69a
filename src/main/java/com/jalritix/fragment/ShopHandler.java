/*
 * Receives ShopFragment's banner data. For what = 1, obj holds the raw response string, which Gson
 * parses into a HomeImageBean whose ad list goes to showBanners. For what = 0, it fills the banner
 * with four fixed strings, staged in pendingTitles and copied into titles. Any other code is
 * ignored.
 */
package com.jalritix.fragment;

import android.os.Handler;
import android.os.Message;

import com.jalritix.bean.HomeImageBean;
import com.google.gson.Gson;

class ShopHandler extends Handler {
    
    final ShopFragment owner;
    
    ShopHandler(ShopFragment owner) {
        this.owner=owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

        case 0:
            owner.pendingTitles.add("0");
            owner.pendingTitles.add("1");
            owner.pendingTitles.add("2");
            owner.pendingTitles.add("3");
            owner.titles.clear();
            owner.titles.addAll(owner.pendingTitles);
            owner.pendingTitles.clear();
            owner.showBanners(owner.titles);
            break;
        case 1:
            String result = (String) msg.obj;
            Gson gson = new Gson();
            HomeImageBean homeImageBean = gson.fromJson(result, HomeImageBean.class);
            // A null bean leaves the banner as it was.
            if (homeImageBean != null) {
                owner.adverList = homeImageBean.getAdberList();
                owner.titles.clear();
                //广告栏
                owner.showBanners(owner.adverList);
                // Clearing the list does not change the banner, because showBanners has already
                // copied each string into a BannerItem.
                owner.adverList.clear();
            }
            break;
        default:
            break;
        }
    }
    
}
