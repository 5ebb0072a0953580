// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track.query.model;

/** Asks the service for the terminal of this name. */
public class QueryTerminalRequest {
    private final long sid;
    private final String terminal;

    public QueryTerminalRequest(long sid, String terminal) {
        this.sid = sid;
        this.terminal = terminal;
    }

    public long getSid() {
        return sid;
    }

    public String getTerminal() {
        return terminal;
    }
}
