/*
 * Each formatter builds a fresh SimpleDateFormat with Locale.CHINA in the device's time zone. A
 * fresh instance per call avoids sharing SimpleDateFormat, which is not thread-safe.
 */
package com.dratetix.dirver.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date texts shown on the screens and posted with the certification forms. */
public class DateUtils {

    /** Validity dates of a certificate, e.g. 2024.05.01: no "-", since the licence joins its two dates with one. */
    public static String getAuthTime(Date date) {
        return format("yyyy.MM.dd", date);
    }

    /** A calendar day, e.g. 1990-01-31 (the birth date). */
    public static String getCurrentTime(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /** Date and time to the minute, e.g. 2024-05-01 08:30. */
    public static String getMinTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /** Month-day with a dash and the time, e.g. 05-01 08:30. */
    public static String getMonthLineTime(Date date) {
        return format("MM-dd HH:mm", date);
    }

    /** Month-day in Chinese and the time, e.g. 05月01日 08:30. */
    public static String getMonthTime(Date date) {
        // The 月 and 日 characters are literal text in the pattern.
        return format("MM月dd日 HH:mm", date);
    }

    /** A countdown as minutes:seconds, e.g. 125000 ms gives 02:05. */
    public static String timeText(long ms) {
        // Integer division drops the last partial second, so 1999 ms shows as 00:01.
        long seconds = ms / 1000;
        // Minutes are not folded into hours: 3725000 ms is 3725 s, shown as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
