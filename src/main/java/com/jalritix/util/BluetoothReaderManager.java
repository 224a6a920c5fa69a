package com.jalritix.util;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * Payment helper: creates an order on the server from the caller's sendData, pays it through
 * Alipay's PayTask and, once the server has confirmed the payment, tells the finish listener.
 */
public class BluetoothReaderManager implements Runnable {
    private static BluetoothReaderManager instance;
    final Activity activity;
    private CardReaderReadyListener listener;

    public interface CardReaderReadyListener {
        void onReady();
    }

    private BluetoothReaderManager(Activity activity) {
        this.activity = activity;
    }

    public static BluetoothReaderManager getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new BluetoothReaderManager(activity);
        }
        return instance;
    }

    public void setFinishListener(CardReaderReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Pays an order that the server already holds.
     */
    public void startPay(String price, String orderNum, int payType) {
        new PayThread(this, price, orderNum, null).start();
    }

    /**
     * Creates the order from params' sendData, then pays it.
     */
    public void startPay(String amount, Map<String, String> params, View anchor, int payType) {
        new PayThread(this, amount, null, params).start();
    }

    /**
     * Runs on the UI thread after a confirmed payment.
     */
    @Override
    public void run() {
        if (listener != null) {
            listener.onReady();
        }
    }
}
