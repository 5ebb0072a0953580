// Stand-in for the Baidu Map SDK route search (com.baidu.mapapi.search), which the registry does not serve.
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** One planned route: length in metres, duration in seconds, and its steps. */
public class RouteLine<T> {
    private int distance;
    private int duration;
    private List<T> steps = new ArrayList<>();

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public void setSteps(List<T> steps) {
        this.steps = steps == null ? new ArrayList<>() : steps;
    }
}
