// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track.query.model;

/** The terminal found (tid), or none (0). */
public class QueryTerminalResponse {
    private final long tid;

    public QueryTerminalResponse(long tid) {
        this.tid = tid;
    }

    public boolean isTerminalExist() {
        return tid != 0;
    }

    public long getTid() {
        return tid;
    }
}
