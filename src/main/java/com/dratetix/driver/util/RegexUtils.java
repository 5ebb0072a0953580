/*
 * Checks phone numbers against one compiled pattern. null is rejected, and matches() needs the
 * whole string to fit, so numbers with spaces or a +86 prefix fail.
 */
package com.dratetix.driver.util;

import java.util.regex.Pattern;

/**
 * Input checks by regular expression.
 */
public class RegexUtils {
    // Mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
