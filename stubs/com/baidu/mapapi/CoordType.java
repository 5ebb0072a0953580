// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which the registry does not serve.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
