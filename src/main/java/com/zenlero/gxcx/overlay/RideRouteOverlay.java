/*
 * Draws a cycling route on an AMap from a RidePath. The constructor stores the map and path and
 * converts the start and end points with LatLonUtils. addToMap then builds one polyline running
 * from the start point through each step's points in order to the end point. It puts a bike-icon
 * marker at the first point of every step, adds start and end markers through RouteOverlay, and
 * finally adds the polyline. Everything goes through the base class lists, so RouteOverlay.clear()
 * removes it; calling addToMap again without clear() adds a second set of markers.
 */
package com.zenlero.gxcx.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.utils.LatLonUtils;

import java.util.List;

public class RideRouteOverlay extends RouteOverlay {

    private RidePath ridePath;
    private PolylineOptions polylineOptions;
    private BitmapDescriptor bikeIcon = null;

    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = aMap;
        this.ridePath = ridePath;
        startPoint = LatLonUtils.toLatLng(start);
        endPoint = LatLonUtils.toLatLng(end);
    }

    public void addToMap() {
        prepareLine();
        // Any failure is only logged, such as a step whose polyline is empty making get(0) throw.
        // Markers already added stay on the map and the polyline is not drawn.
        try {
            List<RideStep> steps = ridePath.getSteps();
            polylineOptions.add(startPoint);
            for (int i = 0; i < steps.size(); i++) {
                RideStep step = steps.get(i);
                addStepMarker(step, LatLonUtils.toLatLng(step.getPolyline().get(0)));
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
     * Null until addToMap has placed the end marker, and null again after clear().
     */
    public Marker getEndMarker() {
        return endMarker;
    }

    private void addPolylineStep(RideStep step) {
        polylineOptions.addAll(LatLonUtils.toLatLngList(step.getPolyline()));
    }

    private void addStepMarker(RideStep step, LatLng latLng) {
        // The title joins action and road with no separator. The visible flag mirrors the
        // overlay's current setting, and the 0.5 anchor centres the icon on the point.
        addMarker(new MarkerOptions()
                .position(latLng)
                .title("" + step.getAction() + "" + step.getRoad())
                .snippet(step.getInstruction()).visible(visible)
                .anchor(0.5f, 0.5f)
                .icon(bikeIcon));
    }

    private void prepareLine() {
        // Loaded once from the drawable and reused for every step marker, including on later
        // addToMap calls.
        if (bikeIcon == null) {
            bikeIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_ride);
        }
        // A fresh PolylineOptions per call keeps a repeated addToMap from appending to the
        // previous point list.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getRideLineColor()).width(getLineWidth());
    }

    private void drawLine() {
        addPolyline(polylineOptions);
    }
}
