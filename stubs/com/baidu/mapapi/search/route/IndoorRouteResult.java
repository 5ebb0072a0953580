// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
