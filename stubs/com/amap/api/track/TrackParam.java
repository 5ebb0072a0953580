// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track;

/** Which terminal's track the client uploads to, on the service (sid). */
public class TrackParam {
    private final long tid;

    public TrackParam(long sid, long tid) {
        // sid is dropped, unlike the SDK's TrackParam, which keeps it.
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
