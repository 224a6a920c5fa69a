package com.alipay.sdk.i;

import com.alipay.android.app.IAlixPay;

/**
 * Stand-in for the Alipay SDK's holder of the bound pay service: the service and the lock that a
 * waiting caller is notified on once the service is bound.
 */
final class PayServiceHolder {
    IAlixPay service;
    final Object lock = new Object();
}
