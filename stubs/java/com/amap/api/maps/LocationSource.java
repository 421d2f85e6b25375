package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.LocationSource: an outside source of fixes for the my-location layer.

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
