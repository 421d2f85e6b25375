package com.amap.api.maps.model;

// Stand-in for AMap 3D map SDK com.amap.api.maps.model.Marker: a point on the map; may be fixed to a screen pixel.

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;
    private boolean visible;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean fixed;
    private int pixelX = -1;
    private int pixelY = -1;
    private float zIndex;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.visible = options.isVisible();
    }

    public LatLng getPosition() {
        if (fixed && pixelX >= 0) {
            return map.fromScreenLocation(pixelX, pixelY);
        }
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        fixed = false;
        options.position(position);
    }

    public void setPositionByPixels(int x, int y) {
        pixelX = x;
        pixelY = y;
        fixed = true;
    }

    public void setFixingPointEnable(boolean enable) {
        if (!enable && fixed) {
            options.position(getPosition());
        }
        fixed = enable && pixelX >= 0;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            map.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.isInfoWindowShown(this);
    }

    public void setToTop() {
        map.markerToTop(this);
    }

    /**
     * Only stored, with no getter; in AMap the z-index decides which markers draw on top.
     */
    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void destroy() {
        remove();
    }
}
