package com.amap.api.location;

// Stand-in for AMap location SDK com.amap.api.location.AMapLocationListener.

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
