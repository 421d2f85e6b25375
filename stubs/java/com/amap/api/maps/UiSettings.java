package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.UiSettings: the map's gesture and control switches.

public class UiSettings {
    private boolean scrollGestures = true;
    private boolean zoomControls = true;
    private boolean rotateGestures = true;
    private boolean tiltGestures = true;
    private boolean scaleByMapCenter;
    private boolean myLocationButton;

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    /**
     * Only stores the flag, whereas AMap's UiSettings shows or hides the map's zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        scaleByMapCenter = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }
}
