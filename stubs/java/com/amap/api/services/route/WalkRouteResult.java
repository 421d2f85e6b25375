package com.amap.api.services.route;

// Stand-in for AMap search SDK com.amap.api.services.route.WalkRouteResult: the paths found and their ends.

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class WalkRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<WalkPath> paths;

    WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
