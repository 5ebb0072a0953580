// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track.query.model;

/** Adds a terminal of this name to the service. */
public class AddTerminalRequest {
    private final String terminal;
    private final long sid;

    public AddTerminalRequest(String terminal, long sid) {
        this.terminal = terminal;
        this.sid = sid;
    }

    public String getTerminal() {
        return terminal;
    }

    public long getSid() {
        return sid;
    }
}
