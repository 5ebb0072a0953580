// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

import java.util.List;

public class HistoryTrackResponse extends BaseResponse {
    private final int total;
    private final double distance;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int tag, int status, String message, int total, double distance, List<TrackPoint> trackPoints) {
        super(tag, status, message);
        this.total = total;
        this.distance = distance;
        this.trackPoints = trackPoints;
    }

    /** Number of points in the whole time range (all pages). */
    public int getTotal() {
        return total;
    }

    /** Length in metres of the whole track in the time range. */
    public double getDistance() {
        return distance;
    }

    /** The points of the requested page. */
    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
