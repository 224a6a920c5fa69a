/*
 * Static logging front end that tags every message with the caller's simple class name, method and
 * line, then hands it to a LogListener if one is set or else to android.util.Log. Every level flag
 * starts false, so nothing is logged until one is enabled.
 */
package com.jalritix.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.util.Formatter;

public class Logger {

    public static final String baseDir = Environment.getExternalStorageDirectory().getPath() + "/teachers/";
    private static final String logDir = baseDir + "logs/";
    /**
     * One LogBuffer per thread, created lazily by LogBufferThreadLocal.
     */
    private static final ThreadLocal<LogBuffer> buffers = new LogBufferThreadLocal();

    public static String tagPrefix = "";
    public static boolean verboseEnabled = false;
    public static boolean errorEnabled = false;
    public static boolean infoEnabled = false;
    public static boolean debugEnabled = false;
    public static boolean fileLogEnabled = false;
    public static boolean traceEnabled = false;
    public static LogListener listener = null;

    static class LogBuffer {

        private StringBuilder builder = new StringBuilder();
        /**
         * The Formatter writes into builder, so formatted text accumulates there.
         */
        private Formatter formatter = new Formatter(builder);

        public LogBuffer() {
        }
    }

    private static String formatTrace(StackTraceElement element) {
        String fullClassName = element.getClassName();
        String tag = String.format("%s.%s(Line:%d)",
                fullClassName.substring(fullClassName.lastIndexOf(".") + 1),
                element.getMethodName(), element.getLineNumber());

        if (!TextUtils.isEmpty(tagPrefix)) {
            tag = tagPrefix + ":" + tag;
        }
        return tag;
    }

    public static void verbose(String text) {

        if (verboseEnabled) {
            String msg = formatTrace(callerElement());
            // Without a listener, verbose messages go to Log.d, the debug level.
            if (listener != null)
                listener.onVerbose(msg, text);
            else
                Log.d(msg, text);
        }
    }

    public static void error(String text) {

        if (errorEnabled) {
            String msg = formatTrace(callerElement());
            if (listener != null)
                listener.onError(msg, text);
            else
                Log.e(msg, text);
        }
    }

    public static void info(String text) {

        if (infoEnabled) {
            String msg = formatTrace(callerElement());
            if (listener != null)
                listener.onInfo(msg, text);
            else
                Log.i(msg, text);
        }
    }

    private static StackTraceElement callerElement() {
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        // The fixed index holds only while verbose, error or info call this directly from the code
        // being reported; another method in between shifts the frame that is reported.
        return traces[4];
    }

    public interface LogListener {
        void onVerbose(String tag, String text);
        void onError(String tag, String text);
        void onInfo(String tag, String text);
    }
}
