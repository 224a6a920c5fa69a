package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (there is no positioning service here). Once
 * started it delivers, on the main thread, one fix taken from the system properties
 * baidu.location.latitude, baidu.location.longitude and baidu.location.city (default: Zhengzhou,
 * 34.7466, 113.6254, 郑州市), then one more every scan span (when it is 1000 ms or more) until it is
 * stopped. requestLocation asks for a fix at once.
 */
public class LocationClient {

    private static final float RADIUS = 30f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable delivery = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = new BDLocation(
                    Double.parseDouble(System.getProperty("baidu.location.latitude", "34.7466")),
                    Double.parseDouble(System.getProperty("baidu.location.longitude", "113.6254")), RADIUS,
                    option.needAddress ? System.getProperty("baidu.location.city", "郑州市") : null);
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(delivery);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(delivery);
    }

    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(delivery);
            handler.post(delivery);
        }
    }
}
