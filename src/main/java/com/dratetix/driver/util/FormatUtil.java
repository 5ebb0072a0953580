/*
 * One static formatter that shows phone numbers in groups; it only inserts spaces and never checks
 * that the characters are digits.
 */
package com.dratetix.driver.util;

/**
 * Display formats.
 */
public class FormatUtil {

    /**
     * Splits an 11-digit phone number into 3-4-4 groups, e.g. "13812345678" -> "138 1234 5678";
     * other lengths are returned unchanged.
     */
    public static String splitNumber(String number) {
        if (number == null || number.length() != 11) {
            return number;
        }
        return number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7);
    }
}
