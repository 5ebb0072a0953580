// Stand-in for the Baidu Trace SDK (com.baidu.trace), which the registry does not serve.
package com.baidu.trace.model;

public class ProcessOption {
    private TransportMode transportMode = TransportMode.driving;
    private boolean needDenoise, needVacuate, needMapMatch;
    private int radiusThreshold;

    public TransportMode getTransportMode() {
        return transportMode;
    }

    public void setTransportMode(TransportMode mode) {
        transportMode = mode;
    }

    public boolean isNeedDenoise() {
        return needDenoise;
    }

    public void setNeedDenoise(boolean b) {
        needDenoise = b;
    }

    public boolean isNeedVacuate() {
        return needVacuate;
    }

    public void setNeedVacuate(boolean b) {
        needVacuate = b;
    }

    public boolean isNeedMapMatch() {
        return needMapMatch;
    }

    public void setNeedMapMatch(boolean b) {
        needMapMatch = b;
    }

    public int getRadiusThreshold() {
        return radiusThreshold;
    }

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }
}
