/*
 * Only NETWORK_NO leads to onNetDisconnected; the other three mean connected.
 */
package com.dratetix.dirver.utils.netWorkLisener;

/** The kind of connection the device is on. */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
