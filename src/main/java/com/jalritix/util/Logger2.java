/*
 * Logs info-level messages under two fixed tags, but only while the private debugEnabled flag is
 * true, and nothing here changes that flag.
 */
package com.jalritix.util;

import android.util.Log;

public class Logger2 {
    private static boolean debugEnabled = false;

    public static void logWithTag(String info) {
        if(debugEnabled) {
            Log.i("王小明", info);
        }
    }

    public static void logInfo(String msg) {
        if(debugEnabled) {
            Log.i("ALL", msg);
        }

    }
}
