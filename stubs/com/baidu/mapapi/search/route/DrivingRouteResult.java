// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    /** The planned routes; empty when error is not NO_ERROR. */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
