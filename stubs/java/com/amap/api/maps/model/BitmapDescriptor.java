package com.amap.api.maps.model;

// Stand-in for AMap 3D map SDK com.amap.api.maps.model.BitmapDescriptor: a marker icon, held as its drawable id.

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
