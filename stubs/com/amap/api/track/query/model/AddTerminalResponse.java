// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track.query.model;

/** The terminal added (tid), or a refusal (0: the name is taken). */
public class AddTerminalResponse {
    private final long tid;

    public AddTerminalResponse(long tid) {
        this.tid = tid;
    }

    public boolean isSuccess() {
        return tid != 0;
    }

    public long getTid() {
        return tid;
    }
}
