// Stand-in for the AMap navigation SDK (com.amap.api.navi): navigation is a device with native guidance; routes come only from AMapNavi.setRoute.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi start, end;
    private final List<Poi> ways;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private boolean useInnerVoice, multipleRouteNaviMode = true;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public AmapNaviParams setUseInnerVoice(boolean b) { useInnerVoice = b; return this; }

    public AmapNaviParams setMultipleRouteNaviMode(boolean b) { multipleRouteNaviMode = b; return this; }

    public Poi getStart() { return start; }

    public Poi getEnd() { return end; }

    public List<Poi> getWays() { return ways; }
}
