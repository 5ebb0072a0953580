// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    /** One leg of the route; its way points are the polyline of that leg. */
    public static class DrivingStep {
        private List<LatLng> wayPoints = new ArrayList<>();

        public DrivingStep() {
        }

        public DrivingStep(List<LatLng> wayPoints) {
            setWayPoints(wayPoints);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        public void setWayPoints(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints == null ? new ArrayList<>() : new ArrayList<>(wayPoints);
        }
    }
}
