/*
 * Static helpers that format the current time or a given instant with fixed SimpleDateFormat
 * patterns, parse "yyyy-MM-dd HH:mm:ss" strings back into dates, and list the last six months.
 * Every pattern is applied in the device's default time zone and locale, since none is set.
 */
package com.jalritix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Shared by the four formatters of the current time, each of which replaces it with a new
     * instance before using it; the other methods use locals instead.
     */
    private static SimpleDateFormat formatter = null;

    public static String formatHourStamp() {
        java.util.Date currentTime = new java.util.Date();
        // Year, month, day and hour run together as ten digits.
        formatter = new SimpleDateFormat("yyyyMMddHH");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String formatRawNow() {
        java.util.Date currentTime = new java.util.Date();
        formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String formatRawNowAlt() {
        java.util.Date currentTime = new java.util.Date();
        formatter = new SimpleDateFormat("yyyyMMdd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String currentDateTime() {
        java.util.Date currentTime = new java.util.Date();
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String formatTimestamp(long timestamp) {
        java.util.Date currentTime = new java.util.Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    /**
     * Returns null, after printing the stack trace, when the string doesn't match the pattern.
     */
    public static Date parseDateTime(String dateString) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = null;
        try {
            currentTime = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentTime;
    }

    public static String formatDate(Date date) {

        // "EEEE" yields the full weekday name in the default locale, such as "Monday" for an
        // English locale.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE");
        String dateString = formatter.format(date);
        return dateString;
    }

    public static String[] recentMonths() {
        String[] months = new String[6];

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM");

        // Moving one month ahead first lets the loop step back before every write, so with current
        // month M index 5 holds M and index 0 holds M minus five, oldest first; Calendar carries
        // year changes.
        calendar.add(Calendar.MONTH, 1);
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.MONTH, -1);
            months[5-i] = ym.format(calendar.getTime());
        }
        return months;
    }

    public static String currentMonth() {
        Date date = new Date();
        // format receives a Long here; DateFormat.format(Object) accepts a Number as epoch
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM").format(date.getTime());
    }

    public static long currentMinutesSinceEpoch() {
        // Integer division drops partial minutes, e.g. 119999 ms gives 1.
        long now = System.currentTimeMillis() / 1000 / 60;
        return now;
    }
}
