/*
 * True only for a non-empty service type equal to "DJ", ignoring case.
 */
package com.dratetix.driver.activity.car.substitute;

import com.dratetix.driver.util.StringUtils;

/**
 * 替代驾驶单
 */

public class Func {
    public static boolean isSubstitute(String service_type) {
        return !StringUtils.isEmpty(service_type) && service_type.equalsIgnoreCase("DJ");
    }
}
