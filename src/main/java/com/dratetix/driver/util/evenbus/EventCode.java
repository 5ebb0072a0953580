/*
 * Integer codes from 1000 through 1005 that tag event messages by kind; each value must stay
 * distinct so receivers can tell them apart.
 */
package com.dratetix.driver.util.evenbus;

public class EventCode {
    public static final int EVENT_LOCATION = 1000;
    public static final int EVENT_SOCKET = 1001;
    public static final int EVENT_DISTANCE = 1002;
    public static final int EVENT_TIME = 1003;
    //实时数据更新
    public static final int EVENT_REALTIME_LOCATION = 1004;
    //补时切换
    public static final int EVENT_TIME_SWITCH = 1005;
}
