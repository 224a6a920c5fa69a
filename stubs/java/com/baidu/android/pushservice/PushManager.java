package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push service (not rebuilt here): binding does nothing and no message
 * ever arrives.
 */
public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
