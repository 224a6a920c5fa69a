package com.jalritix.fragment;

import android.os.Message;

import com.jalritix.util.HttpUtils;
import com.jalritix.util.LoginHelper;

import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Worker thread for the shop main-page request. It posts the raw JSON to ShopFragment.handler as
 * message 1.
 */
class MainPageThread extends Thread {
    final ShopFragment owner;
    final Map params;
    final URL url;
    MainPageThread(ShopFragment owner, Map params2, URL url) {
        this.owner=owner;
        this.params=params2;
        this.url=url;
    }

    @Override
    public void run() {
        try {

            String result = HttpUtils.postForm(params, "utf-8", url,
                    owner.getActivity());
            JSONObject jsonObject = new JSONObject(result);
            // Banner data is sent only when success is true. A missing success field throws
            // JSONException, which is caught below, logged and reported as a failed request.
            if (jsonObject.getBoolean("success")) {
                Message msg = new Message();
                msg.obj = result;
                msg.what=1;
                owner.handler.sendMessage(msg);
            } else {
                LoginHelper.showToast(owner.getActivity(), "请求数据失败");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoginHelper.showToast(owner.getActivity(), "请求数据失败");
        }

    }

}
