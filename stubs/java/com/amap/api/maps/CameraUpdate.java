package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.CameraUpdate: a change of the map's camera.

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map, CameraPosition current);
}
