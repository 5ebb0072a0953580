// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.model;

public enum TransportMode {
    auto, driving, riding, walking
}
