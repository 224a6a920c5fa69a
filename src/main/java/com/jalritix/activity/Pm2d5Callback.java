/*
 * Async HTTP callback for WeatherDetailActivity's PM2.5 request. A non-empty reply with no error
 * read is parsed by Gson into a WeatherPm2d5 list, and the first entry's quality is shown in
 * airQualityText and stored in the cache. In mode 2 the handler is then told to finish the
 * refresh. A transport failure or an error field stops the spinner and toasts; an empty reply
 * changes nothing.
 */
package com.jalritix.activity;

import android.text.TextUtils;

import com.jalritix.bean.WeatherPm2d5;
import com.jalritix.util.LoginHelper;
import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class Pm2d5Callback extends TextHttpResponseHandler {

    private String errorMsg;
    final WeatherDetailActivity activity;
    final int mode;

    Pm2d5Callback(WeatherDetailActivity activity, int i) {
        this.activity = activity;
        mode = i;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        activity.refreshLayout.setRefreshing(false);
        LoginHelper.showToast(activity, "获取pm2.5失败");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        if (!TextUtils.isEmpty(response)) {
            // A successful reply is a JSON array, so this parse throws and errorMsg stays as it
            // was; only an object with an error key fills it.
            try {
                JSONObject obj = new JSONObject(response);
                errorMsg = obj.getString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(errorMsg)) {

                Gson gson = new Gson();
                List<WeatherPm2d5> pm2d5List = gson.fromJson(response,
                        new Pm2d5TypeToken(this).getType());
                WeatherPm2d5 pm2d5 = pm2d5List.get(0);
                activity.airQualityText.setText(pm2d5.getQuality());
                activity.cacheHelper.put(activity.pm25CacheKey,
                        pm2d5.getQuality());
                if (mode == 2) {
                    activity.handler.sendEmptyMessage(1);
                }
            } else {
                activity.refreshLayout.setRefreshing(false);
                LoginHelper.showToast(activity, "获取pm2.5失败");
            }

        }

    }

}
