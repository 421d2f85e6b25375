package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.CameraUpdateFactory: camera moves to a point, a zoom or bounds.

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate changeLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(latLng, current.zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                return new CameraPosition(current.target, Math.max(3f, Math.min(20f, zoom)), current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map, CameraPosition current) {
                float zoom = map.zoomToFit(bounds, left, right, top, bottom);
                return new CameraPosition(bounds.getCenter(), zoom, current.tilt, current.bearing);
            }
        };
    }
}
