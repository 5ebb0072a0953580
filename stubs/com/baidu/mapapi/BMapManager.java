// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi;

/** Legacy manager object; the map engine it started does not exist here, so it holds no state. */
public class BMapManager {
    public BMapManager() {
    }

    public static void init() {
    }
}
