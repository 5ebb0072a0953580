/*
 * Reads the current year, month and day from a fresh Calendar on each call, and formats or parses
 * with a new SimpleDateFormat each time, so no formatter is shared between threads. The public
 * methods go through the private format, parse and compare helpers. parse turns null or unparsable
 * text into null, and the callers answer that case with the input itself or with 0.
 */
package com.dratetix.driver.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Current date parts and date strings. Dates are "yyyy-MM-dd", date-times "yyyy-MM-dd HH:mm";
 * months are 1-based.
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE_SECOND = "yyyy-MM-dd HH:mm:ss";

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1.
     */
    public static final String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in the month (1-12) of the year.
     */
    public static int getDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the year, month and day set next are
        // used.
        calendar.clear();
        // month - 1 converts back to Calendar's 0-based month; for example, (2024, 2) sets
        // February 2024, and getActualMaximum gives 29 because 2024 is a leap year.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE);
    }

    /**
     * Now, "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentTime2() {
        return format(new Date(), DATE_MINUTE);
    }

    /**
     * Now, "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeSecond() {
        return format(new Date(), DATE_SECOND);
    }

    /**
     * Today in the form of getSpecifiedDayAfter's entries ("yyyy-MM-dd"), the default of the time
     * picker's date wheel.
     */
    public static String getCurrentTimeSecond2() {
        return getSpecifiedDayAfter(0);
    }

    /**
     * The date the given number of days after today, "yyyy-MM-dd".
     */
    public static String getSpecifiedDayAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        // add carries over month and year ends, so 2 days after 30 December gives 1 January of the
        // next year; a negative count goes back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), DATE);
    }

    /**
     * The date the given number of days after the date "yyyy-MM-dd"; the date itself if it does
     * not parse.
     */
    public static String getSpecifiedDayAfter2(int days, String date) {
        Date d = parse(date, DATE);
        if (d == null) {
            return date;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), DATE);
    }

    /**
     * Today's weekday, one of weekDays.
     */
    public static String getWeekOfDate() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives indices 0 to 6.
        return weekDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Compares two "yyyy-MM-dd" dates: 1 if the first is later, -1 if earlier, 0 if the same day
     * or either does not parse.
     */
    public static int timeCompare(String first, String second) {
        return compare(first, second, DATE);
    }

    /**
     * As timeCompare, for "yyyy-MM-dd HH:mm" date-times.
     */
    public static int timeCompare2(String first, String second) {
        return compare(first, second, DATE_MINUTE);
    }

    private static int compare(String first, String second, String pattern) {
        Date a = parse(first, pattern);
        Date b = parse(second, pattern);
        if (a == null || b == null) {
            return 0;
        }
        // signum reduces Date.compareTo to exactly -1, 0 or 1; two dates on the same day under the
        // yyyy-MM-dd pattern both parse to midnight and give 0.
        return Integer.signum(a.compareTo(b));
    }

    private static String format(Date date, String pattern) {
        // The fixed Locale.CHINA keeps the output from depending on the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // parse(String) reads from the start of the text and may stop before the end, so
            // "2024-05-01 10:30" parsed as yyyy-MM-dd still gives 1 May. The formatter is lenient
            // by default, so an out-of-range field such as month 13 rolls into the next year
            // instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
