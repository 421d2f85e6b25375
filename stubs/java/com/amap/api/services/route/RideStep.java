package com.amap.api.services.route;

// Stand-in for AMap search SDK com.amap.api.services.route.RideStep: one step of a path with its line.

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String instruction;

    RideStep(List<LatLonPoint> polyline, float distance, String instruction) {
        this.polyline = polyline;
        this.distance = distance;
        this.instruction = instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public String getInstruction() {
        return instruction;
    }

    /**
     * Always "" in this stub, while AMap gives the step's turn action.
     */
    public String getAction() {
        return "";
    }

    public String getRoad() {
        return "";
    }
}
