/*
 * Holds app-wide values: socket port and host, integer codes for online-time, forced-offline and
 * order-offline events, quality levels 0 to 3, and order-taking states 1 and 2. IMEI, IMSI, the
 * TCP settings, permission and ACTION_LOGIN are not final, so other code may reassign them at
 * runtime.
 */
package com.dratetix.driver.constant;

public class AppConstant {
    //常规使用
    public static int TCP_port = 9999;
    public static String TCP_ip = "203.0.113.10";

    //乘客在线时间
    public static final int ONLINE_TIME_SHOW = 11;

    //强制下线
    public static final int FORCED_OFFLINE = 12;

    public static final int ORDER_OFFLINE = 13;

    public static final int QUALITY_NORMAL = 0;
    public static final int QUALITY_LOW = 1;
    public static final int QUALITY_HIGH = 2;
    public static final int QUALITY_CUSTOM = 3;

    public final static String SERVICE_NAME_SUBSTITUTE = "DJ";

    public static final long ONE_SECOND = 1000;

    public static String IMEI = "";

    public static final int CAN_TAKE_ORDER = 1;
    public static final int CAN_NOT_ORDER = 2;

    public static String permission = "com.dratetix.passenger.broadcast";
    public static String ACTION_LOGIN = "driver_user_login";
    public static String IMSI = "";
}
