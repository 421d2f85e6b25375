/*
 * Base class that tracks everything a route overlay puts on an AMap so it can be taken off again.
 * Subclasses assign aMap, startPoint and endPoint, then add step markers and lines through
 * addMarker and addPolyline, which record what the map returns. They may also call
 * addStartEndMarkers, which keeps the two end markers in their own fields. The icon, colour and
 * width methods are overridable hooks. clear() removes every recorded object, and zoomToBounds
 * animates the camera to the box spanned by the start and end points.
 */
package com.zenlero.gxcx.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zenlero.gxcx.R;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {

    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap aMap;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Holds step markers only; the start and end markers live in their own fields and clear()
     * handles them separately.
     */
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    /**
     * Subclasses read this when building new step markers, so setMarkersVisible also affects
     * markers added later.
     */
    protected boolean visible = true;
    private Context context;
    private Bitmap startBitmap, endBitmap, walkBitmap, rideBitmap, busBitmap;

    public RouteOverlay(Context context) {
        this.context = context;
    }


    /**
     * Removes the start and end markers and nulls them, then removes every recorded marker and
     * polyline. Both lists are emptied only afterwards, so the loops never change a list while
     * iterating it. A second call finds nothing left to remove.
     */
    public void clear() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        markers.clear();
        polylines.clear();
        recycleBitmaps();
    }

    /**
     * Each bitmap is recycled and then nulled, so a later clear() skips it instead of recycling it
     * twice.
     */
    private void recycleBitmaps() {
        if (startBitmap != null) {
            startBitmap.recycle();
            startBitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        if (walkBitmap != null) {
            walkBitmap.recycle();
            walkBitmap = null;
        }
        if (rideBitmap != null) {
            rideBitmap.recycle();
            rideBitmap = null;
        }
        if (busBitmap != null) {
            busBitmap.recycle();
            busBitmap = null;
        }
    }

    /**
     * Each call builds a new descriptor from the drawable resource; subclasses may override this
     * to change or drop the icon.
     */
    protected BitmapDescriptor createStartIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bagin);
    }

    protected BitmapDescriptor createEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.map_icon_end);
    }

    protected BitmapDescriptor createWalkIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    protected float getLineWidth() {
        return 12f;
    }

    /**
     * The colour string is parsed on every call rather than cached.
     */
    protected int getWalkLineColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getRideLineColor() {
        return Color.parseColor("#537edc");
    }


    /**
     * Needs aMap, startPoint and endPoint to be set. Neither marker reacts to taps. The start
     * marker has its info window disabled while the end marker's stays enabled, and both get the
     * same object value through setObject.
     */
    protected void addStartEndMarkers() {
        startMarker = aMap.addMarker(new MarkerOptions()
                .position(startPoint).icon(createStartIcon())
                .title(""));
        startMarker.setClickable(false);
        startMarker.setObject(2);
        startMarker.setInfoWindowEnable(false);

        endMarker = aMap.addMarker(new MarkerOptions()
                .position(endPoint).icon(createEndIcon()).title(""));
        endMarker.setClickable(false);
        endMarker.setInfoWindowEnable(true);
        endMarker.setObject(2);
    }

    /**
     * Padding values go to newLatLngBoundsRect in left, right, top, bottom order. Anything thrown
     * while building the bounds or moving the camera is logged, and the camera stays where it was.
     */
    public void zoomToBounds(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
        if (startPoint == null || aMap == null) {
            return;
        }

        try {
            LatLngBounds bounds = buildBounds();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The box includes only the start and end points, so step points lying outside it are not
     * taken into account.
     */
    protected LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    /**
     * Stores the flag first so markers built later pick it up, then updates each recorded step
     * marker; the start and end markers are not touched.
     */
    public void setMarkersVisible(boolean visible) {
        try {
            this.visible = visible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A null options object is ignored, and a null result from the map is not recorded, so clear()
     * only removes markers the map actually returned.
     */
    protected void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

}
