package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Alipay SDK's pay-service interface (the pay service is not available here).
 * Only the binder lookup that com.alipay.sdk.i.h makes is provided.
 */
public interface IAlixPay extends IInterface {

    String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

    abstract class Stub {
        public static IAlixPay asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAlixPay ? (IAlixPay) local : null;
        }
    }
}
