/*
 * Formats the current local time as a string in the pattern MM-dd HH:mm, using a new formatter on
 * each call.
 */
package com.jalritix.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {
    public static String formatCurrentTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date());
    }
}
