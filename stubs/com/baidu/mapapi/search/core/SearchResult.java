// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR, NETWORK_ERROR
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
