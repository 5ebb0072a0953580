// Stand-in for the AMap search SDK (com.amap.api.services): the answer code a search listener is given on success.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
