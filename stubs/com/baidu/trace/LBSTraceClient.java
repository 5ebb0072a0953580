// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * No trace server exists here. Starting/stopping trace and gather succeed (status 0). Queries
 * answer from the points recorded with recordPoint (a test or start command plays the device);
 * with none recorded, latest-point and real-time queries fail and history/distance are empty.
 * Every callback is posted to the main looper.
 */
public class LBSTraceClient {
    private static final int OK = 0, FAILED = 1;
    private static final Map<String, List<TrackPoint>> recorded = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Trace trace;
    private int gatherInterval = 5, packInterval = 30;

    public LBSTraceClient(Context context) {
    }

    /** Records a position of an entity: locTime in seconds, direction in degrees, speed in km/h. */
    public static synchronized void recordPoint(String entityName, double latitude, double longitude,
                                                long locTime, int direction, double speed) {
        List<TrackPoint> list = recorded.get(entityName);
        if (list == null) recorded.put(entityName, list = new ArrayList<>());
        list.add(new TrackPoint(new LatLng(latitude, longitude), locTime, direction, speed));
        list.sort(Comparator.comparingLong(TrackPoint::getLocTime));
    }

    public static synchronized void clearRecordedPoints() {
        recorded.clear();
    }

    private static synchronized List<TrackPoint> pointsOf(String entityName, long from, long to, boolean ranged) {
        List<TrackPoint> out = new ArrayList<>();
        List<TrackPoint> list = recorded.get(entityName);
        if (list != null) for (TrackPoint p : list) {
            if (!ranged || (p.getLocTime() >= from && p.getLocTime() <= to)) out.add(p);
        }
        return out;
    }

    /**
     * Both intervals are stored but never read, so they change no result here, whereas in the
     * Trace SDK they set how often positions are gathered and packed for upload.
     */
    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        this.trace = trace;
        int status = trace == null ? FAILED : OK;
        post(() -> listener.onStartTraceCallback(status, status == OK ? "success" : "trace is null"), listener);
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        this.trace = null;
        post(() -> listener.onStopTraceCallback(OK, "success"), listener);
    }

    public void startGather(OnTraceListener listener) {
        boolean ok = trace != null;
        post(() -> listener.onStartGatherCallback(ok ? OK : FAILED, ok ? "success" : "trace not started"), listener);
    }

    public void stopGather(OnTraceListener listener) {
        post(() -> listener.onStopGatherCallback(OK, "success"), listener);
    }

    public void queryLatestPoint(LatestPointRequest request, OnTrackListener listener) {
        List<TrackPoint> pts = request == null ? new ArrayList<>() : pointsOf(request.getEntityName(), 0, 0, false);
        int tag = request == null ? 0 : request.getTag();
        LatestPointResponse r;
        if (pts.isEmpty()) {
            r = new LatestPointResponse(tag, FAILED, "no point recorded for this entity", null);
        } else {
            TrackPoint p = pts.get(pts.size() - 1);
            r = new LatestPointResponse(tag, OK, "success", new LatestPoint(p.getLocation(), p.getLocTime(), p.getDirection(), p.getSpeed()));
        }
        post(() -> listener.onLatestPointCallback(r), listener);
    }

    /** The latest recorded point of the entity this client traces. */
    public void queryRealTimeLoc(LocRequest request, OnEntityListener listener) {
        TraceLocation loc = new TraceLocation();
        List<TrackPoint> pts = trace == null ? new ArrayList<>() : pointsOf(trace.getEntityName(), 0, 0, false);
        if (pts.isEmpty()) {
            loc.setStatus(FAILED);
            loc.setMessage("no real-time location");
        } else {
            TrackPoint p = pts.get(pts.size() - 1);
            loc.setStatus(OK);
            loc.setMessage("success");
            loc.setLatitude(p.getLocation().latitude);
            loc.setLongitude(p.getLocation().longitude);
            loc.setDirection(p.getDirection());
            loc.setSpeed((float) p.getSpeed());
            loc.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p.getLocTime() * 1000)));
        }
        if (listener != null) main.post(() -> listener.onReceiveLocation(loc));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, OnTrackListener listener) {
        List<TrackPoint> pts = pointsOf(request.getEntityName(), request.getStartTime(), request.getEndTime(), true);
        double distance = length(pts);
        if (request.getSortType() == SortType.desc) Collections.reverse(pts);
        int size = Math.max(1, request.getPageSize());
        int from = Math.max(0, (request.getPageIndex() - 1) * size);
        List<TrackPoint> page = from >= pts.size() ? new ArrayList<>()
                : new ArrayList<>(pts.subList(from, Math.min(pts.size(), from + size)));
        HistoryTrackResponse r = new HistoryTrackResponse(request.getTag(), OK, "success", pts.size(), distance, page);
        post(() -> listener.onHistoryTrackCallback(r), listener);
    }

    public void queryDistance(DistanceRequest request, OnTrackListener listener) {
        double d = length(pointsOf(request.getEntityName(), request.getStartTime(), request.getEndTime(), true));
        DistanceResponse r = new DistanceResponse(request.getTag(), OK, "success", d);
        post(() -> listener.onDistanceCallback(r), listener);
    }

    private void post(Runnable r, Object listener) {
        if (listener != null) main.post(r);
    }

    /** Sum of great-circle distances in metres along the points (in time order). */
    private static double length(List<TrackPoint> pts) {
        double sum = 0;
        for (int i = 1; i < pts.size(); i++) {
            LatLng a = pts.get(i - 1).getLocation(), b = pts.get(i).getLocation();
            double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                    + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
            sum += 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
        }
        return sum;
    }
}
