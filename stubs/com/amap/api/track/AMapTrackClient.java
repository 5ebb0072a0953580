// Stand-in for the AMap track SDK (com.amap.api.track), a track-upload service the registry does not serve: only the members the project calls.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No track service exists here: what it keeps is held in memory, in this JVM, where the stand-in
 * backend beside the app reads it (points): the terminals of each service by name, and the points
 * gathered under each terminal's tracks. While gathering, the client takes the device's position
 * (AMapLocationClient's, as a test or the start sets it) at once and again every gather interval,
 * and keeps it under its terminal and track id (0: the terminal's own track, between trips). Every
 * callback is posted to the main looper.
 */
public class AMapTrackClient {
    private static final long GATHER_INTERVAL_MILLIS = 5000;
    private static final Map<String, Long> terminals = new HashMap<>();
    private static final Map<String, List<AMapLocation>> points = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    /** The started track's terminal (0: no track started) and the track the points go to. */
    private long tid, trackId;
    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            AMapLocation here = AMapLocationClient.getDevicePosition();
            if (here != null) {
                synchronized (points) {
                    points.computeIfAbsent(tid + "/" + trackId, track -> new ArrayList<>()).add(here);
                }
            }
            main.postDelayed(this, GATHER_INTERVAL_MILLIS);
        }
    };

    public AMapTrackClient(Context context) {
    }

    /** The points kept under the terminal's track, in the order gathered. */
    public static List<AMapLocation> points(long tid, long trackId) {
        synchronized (points) {
            return new ArrayList<>(points.getOrDefault(tid + "/" + trackId, new ArrayList<>()));
        }
    }

    public void queryTerminal(QueryTerminalRequest request, OnTrackListener listener) {
        Long found;
        synchronized (terminals) {
            found = terminals.get(request.getSid() + "/" + request.getTerminal());
        }
        QueryTerminalResponse response = new QueryTerminalResponse(found == null ? 0 : found);
        main.post(() -> listener.onQueryTerminalCallback(response));
    }

    /** A new name gets the next terminal id; a name the service has is refused. */
    public void addTerminal(AddTerminalRequest request, OnTrackListener listener) {
        long added = 0;
        synchronized (terminals) {
            String key = request.getSid() + "/" + request.getTerminal();
            if (!terminals.containsKey(key)) terminals.put(key, added = terminals.size() + 1);
        }
        AddTerminalResponse response = new AddTerminalResponse(added);
        main.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void startTrack(TrackParam param, OnTrackLifecycleListener listener) {
        boolean known;
        synchronized (terminals) {
            known = terminals.containsValue(param.getTid());
        }
        if (known) {
            tid = param.getTid();
            trackId = 0; // the terminal's own track, until setTrackId names a trip's
        }
        // onBindServiceCallback is never called by this client, unlike the SDK, which reports
        // binding its track service.
        main.post(() -> listener.onStartTrackCallback(known ? ErrorCode.TrackListen.START_TRACK_SUCEE
                : ErrorCode.TrackListen.TERMINAL_NOT_FOUND, known ? "success" : "terminal not found"));
    }

    /** Points gathered from now on go to this track of the started terminal. */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void startGather(OnTrackLifecycleListener listener) {
        boolean started = tid != 0;
        if (started) {
            main.removeCallbacks(gather);
            main.post(gather);
        }
        main.post(() -> listener.onStartGatherCallback(started ? ErrorCode.TrackListen.START_GATHER_SUCEE
                : ErrorCode.TrackListen.TRACK_NOT_STARTED, started ? "success" : "track not started"));
    }

    public void stopGather(OnTrackLifecycleListener listener) {
        main.removeCallbacks(gather);
        main.post(() -> listener.onStopGatherCallback(ErrorCode.TrackListen.STOP_GATHER_SUCCE, "success"));
    }

    /** Stops the track and its gathering. */
    public void stopTrack(TrackParam param, OnTrackLifecycleListener listener) {
        main.removeCallbacks(gather);
        tid = 0;
        main.post(() -> listener.onStopTrackCallback(ErrorCode.TrackListen.STOP_TRACK_SUCCE, "success"));
    }
}
