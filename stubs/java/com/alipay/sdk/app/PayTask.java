/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not bundled here). It reaches no pay
 * service: pay() answers "not paid" (resultStatus 6001) unless a test's own call setPaid(true) has
 * made it answer "paid" (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
