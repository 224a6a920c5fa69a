/*
 * Fetches the home-page banner data off the main thread. run posts the form parameters, and when
 * the JSON reply has success true it hands the raw reply string to the fragment's handler as
 * message 1, where HomeHandler turns it into banner URLs. A false success shows a failure toast
 * instead. Any network or parse exception is only printed, so no banners appear.
 */
package com.jalritix.fragment;

import android.os.Message;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;
import com.jalritix.util.Logger2;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

class BannerLoadThread extends Thread {
    final HomeFragment fragment;
    final Map params;
    final URL url;

    BannerLoadThread(HomeFragment fragment, Map params, URL url) {
        this.fragment = fragment;
        this.params = params;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            String str = HttpUtils.postForm(this.params, "utf-8", this.url, this.fragment.getActivity());
            JSONObject object = new JSONObject(str);
            Logger2.logWithTag("获得的轮播图的数据：：" + object);
            boolean suc = object.getBoolean("success");
            Logger2.logWithTag("获得轮播图是否成功" + suc + "图片地址：：：" + object.optString("adberList"));
            if (suc) {
                Message message = new Message();
                // The whole reply string, not the parsed object, travels in the message so the
                // handler can run it through Gson itself.
                message.obj = str;
                message.what = 1;
                this.fragment.handler.sendMessage(message);
                return;
            }
            LoginHelper.showToast(this.fragment.getActivity(), "请求数据失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
