package com.alipay.sdk.i;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * Connection to the pay service; hands the bound service to its holder.
 */
final class h implements ServiceConnection {
    final PayServiceHolder a;

    h(PayServiceHolder holder) {
        this.a = holder;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        a.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The service is set and notify is called under the holder's lock on a.lock. This wakes a
        // thread that waits on that monitor.
        synchronized (a.lock) {
            a.service = IAlixPay.Stub.asInterface(service);
            a.lock.notify();
        }
    }
}
