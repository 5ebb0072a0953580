/*
 * Holds app-wide constants and a few mutable static fields that act as shared process state:
 * broadcast action names, the TCP endpoint, online and driver status, device identifiers, HTTP
 * header names, list-source tags and upload file names. Fields declared without final can be
 * reassigned by any code, so every reader sees whatever value was last stored.
 */
package com.dratetix.dirver.config;

import org.dalvinex.module.DriverInfo;

/**
 * 系统常量配置
 *
 */

public class AppConstant {
    //与UI交互的推送消息
    public static String SERVICE_RECEIVER = "com.tt.travel_and_driver.receiver";
    //与UI交互的地图消息
    public static final String MAPNAC_RECEIVER = "travel_and_driver.mapnav.receiver";
    //service 和 data服务通信
    public static String ORDER_RECEIVERINFO = "travel_and_driver.order.receiver";
    /**
     * Unlike MAPNAC_RECEIVER, these action strings are not final, so they can be changed at
     * runtime, and a sender and its receiver only match while both read the same current value.
     */
    public static String CARMOVE_RECEIVERINFO = "travel_and_driver.carmove.receiver";
    /**
     * TCP_port and TCP_ip are mutable, so a connection opened after either is reassigned uses the
     * new endpoint.
     */
    public static int TCP_port = 9999;//TCP通讯端口
    public static String TCP_ip = "203.0.113.10";//TCP服务器地址
    public static final int DEFAULT_RADIUS_THRESHOLD = 20;
    /**
     * Held as a String rather than a number, so comparisons must use equals, not ==.
     */
    public static  String online_status ="0";//在线状态

    /**
     * Created when the class loads, so code that reads it before any driver data is stored gets an
     * empty DriverInfo instead of null, unless some other code reassigns the field.
     */
    public static  DriverInfo driverInfo= new DriverInfo();

    /**
     * Values passed under the "orderKey" extra to tell a detail screen which list opened it;
     * OrderCanceledFragment sends TAG_CANCEL.
     */
    public static final String TAG_ORDER = "orderTag";
    public static final String TAG_TRAVEL = "travelTag";
    public static final String TAG_FINISH = "finishTag";
    public static final String TAG_CANCEL = "cancelTag";
    public static final String TAG_DRIVER_CANCEL = "driverCancelTag";
    public static final String TAG_UN_FINISH = "unFinishTag";
    public static final String TAG_DISPATCH = "dispatchTag";
    public static final String TAG_ELSE_CANCEL = "elseCancelTag";
    public static final String TAG_ORDER_HINT = "orderHintTag";
    public static final String TAG_ORDER_CANCEL = "orderCancelTag";
    public static final String TAG_AUTH_LICENSE = "authLicenseTag";
    public static final String TAG_AUTH_DRIVING = "authDrivingTag";
    public static final String TAG_QUAL_LICENSE = "qualLicenseTag";
    public static final String TAG_QUAL_DRIVING = "qualDrivingTag";

    public static final String PHONE_TYPE = "4";

    public static final String LOG_TYPE = "4";

    /**
     * HTTP header names under which the access token and the refresh token are sent.
     */
    public static final String TOKEN_HEADER_PARAM = "X-Authorization";



    public static final String REFTOKEN_HEADER_PARAM = "X-RefAuthorization";

    public static final String FILE_NAME_DRIVE_FRONT = "DRIVE_FRONT";//驾驶证主页

    public static final String FILE_NAME_DRIVE_BACK = "DRIVE_BACK";//驾驶证副页

    public static final String FILE_NAME_ID_FRONT = "ID_FRONT";//身份证主页

    public static final String FILE_NAME_ID_BACK = "ID_BACK";//身份证副页

    public static final String FILE_NAME_DRIVING_FRONT = "DRIVING_FRONT";//行驶证主页

    public static final String FILE_NAME_DRIVING_BACK = "DRIVING_BACK";//行驶证副页


    public static final int PAGE_SIZE = 5000;

    public static final String WRITE_TYPE = "2";//安装、卸载上传日志接口:1:安装,2:卸载

    public static final String APP_SHARE = "tongfan";

    public static final String APP_INSTALL = "car_install";//是否安装

    public static final String APP_DI_HANG = "dihang";
    ///最后一次的位置
    public static final String LAST_LOCATION = "last_location";
    public static final String APP_INSTALL_FIRST = "car_install_first";//是首次是安装应用，不包含升级

    public static final String APP_INSTALL_VERSION_NAME = "car_install_mention";//安装时的版本号

    public static final String PREFERENCE_XML_NAME = "car_enjoy";

    /**
     * Both start as empty strings and only hold device values once something assigns them at
     * runtime.
     */
    public static String IMEI="";// 设备串号
    public static String IMSI="";// sim卡号

    public static String permission="com.dratetix.driver.broadcast";//接收广播权限

    public static   int driverStatus =0;//服务部分
}
