package com.amap.api.maps.model;

// Stand-in for AMap 3D map SDK com.amap.api.maps.model.BitmapDescriptorFactory: icons from drawables.

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
