// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track;

/** The statuses the lifecycle callbacks answer (this stand-in's own values). */
public final class ErrorCode {
    private ErrorCode() {
    }

    public static final class TrackListen {
        public static final int START_TRACK_SUCEE = 1, START_GATHER_SUCEE = 2, STOP_GATHER_SUCCE = 3, STOP_TRACK_SUCCE = 4,
                TERMINAL_NOT_FOUND = 5, TRACK_NOT_STARTED = 6;

        private TrackListen() {
        }
    }
}
