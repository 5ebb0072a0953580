/*
 * Gives amounts with two decimals, once as text and once as a rounded double.
 */
package com.dratetix.dirver.interCity.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** Money amounts. */
public class DoubleUtils {

    /** Display text with two decimals, e.g. 12.5 gives "12.50". */
    public static String toDouble(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** Rounded half-up to two decimals, e.g. 12.345 gives 12.35. */
    public static double double2(double value) {
        // Going through Double.toString keeps 12.345 as written; new BigDecimal(12.345) would see
        // its binary value just below that and round to 12.34.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
