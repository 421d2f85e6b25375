/*
 * Draws a walking route on an AMap from a WalkPath, in the same order as the ride overlay. It
 * builds one polyline of the start point, every step's points and the end point, plus a marker at
 * the first point of each step. Points are converted with LatLonConverter, and the walk icon and
 * colour come from RouteOverlay's hooks. addStartEndMarkers is overridden with an empty body, so
 * no start or end markers appear and startMarker and endMarker stay null. startPoint and endPoint
 * still shape the line and zoomToBounds.
 */
package com.zenlero.gxcx.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    private WalkPath walkPath;
    private PolylineOptions polylineOptions;
    private BitmapDescriptor walkIcon = null;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = aMap;
        this.walkPath = walkPath;
        startPoint = LatLonConverter.toLatLng(start);
        endPoint = LatLonConverter.toLatLng(end);
    }

    public void addToMap() {
        prepareLine();
        try {
            List<WalkStep> steps = walkPath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < steps.size(); i++) {
                WalkStep step = steps.get(i);
                addStepMarker(step, LatLonConverter.toLatLng(step.getPolyline().get(0)));
                addPolylineStep(step);
            }
            polylineOptions.add(endPoint);
            addStartEndMarkers();
            drawLine();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns no icon; because addStartEndMarkers is emptied below, nothing in this class asks for
     * it.
     */
    @Override
    protected BitmapDescriptor createStartIcon() {
        return null;
    }

    @Override
    protected BitmapDescriptor createEndIcon() {
        return null;
    }

    /**
     * Empty, so addToMap places no start or end markers.
     */
    @Override
    protected void addStartEndMarkers() {

    }

    private void addPolylineStep(WalkStep step) {
        polylineOptions.addAll(LatLonConverter.toLatLngList(step.getPolyline()));
    }

    private void addStepMarker(WalkStep step, LatLng latLng) {
        addMarker(new MarkerOptions()
                .position(latLng)
                .title("" + step.getAction() + "" + step.getRoad())
                .snippet(step.getInstruction()).visible(visible)
                .anchor(0.5f, 0.5f)
                .icon(walkIcon));
    }

    private void prepareLine() {
        // The icon comes once from the createWalkIcon hook and is shared by all step markers.
        if (walkIcon == null) {
            walkIcon = createWalkIcon();
        }

        // A new PolylineOptions per call stops a second addToMap from extending the old point
        // list.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getWalkLineColor()).width(getLineWidth());
    }

    private void drawLine() {
        addPolyline(polylineOptions);
    }
}
