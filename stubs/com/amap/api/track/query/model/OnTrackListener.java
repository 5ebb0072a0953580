// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track.query.model;

/** The answers to the terminal queries. */
public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onCreateTerminalCallback(AddTerminalResponse response);
}
