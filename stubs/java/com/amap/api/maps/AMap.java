/*
 * Unlike the AMap library, this stub renders no map. It keeps markers, polylines, the camera and
 * one info window in memory, and converts between LatLng and screen pixels with Web Mercator
 * formulas over 256-pixel tiles, centred on the camera target. The my-location layer takes fixes
 * from the LocationSource if one is set, else from every non-passive Android provider, instead of
 * AMap's positioning.
 */
package com.amap.api.maps;

// Stand-in for AMap 3D map SDK com.amap.api.maps.AMap (the map renderer): keeps markers, polylines,
// the camera and info windows on a MapView, and feeds the my-location layer from Android's LocationManager
// (each fix with the City and Address of the POI search stand-in's nearest place).

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final double TILE = 256;
    private static final int TAP_SLOP = 48;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int centerX = -1;
    private int centerY = -1;

    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean locating;
    private boolean firstFix = true;
    private Location myLocation;
    private Marker infoWindowMarker;
    private View infoWindowView;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onMyLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(this, camera);
        mapView.invalidate();
    }

    /**
     * Jumps straight to the new camera; the library animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Returns a copy of every added marker, on screen or not, whereas the library returns only
     * markers in the current view.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** the polylines drawn on the map */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locating) {
            stopLocating();
            startLocating();
        }
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            startLocating();
        } else {
            stopLocating();
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    // ---- my-location layer ----

    void resume() {
        if (myLocationEnabled) {
            startLocating();
        }
    }

    void pause() {
        stopLocating();
    }

    private void startLocating() {
        if (locating) {
            return;
        }
        locating = true;
        if (locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    onMyLocation(location);
                }
            });
            return;
        }
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location last = null;
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0f, locationListener,
                        Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or provider: no fix from it
            }
        }
        if (last != null) {
            onMyLocation(last);
        }
    }

    private void stopLocating() {
        if (!locating) {
            return;
        }
        locating = false;
        if (locationSource != null) {
            locationSource.deactivate();
            return;
        }
        LocationManager manager = (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
    }

    private void onMyLocation(Location fix) {
        Location location = new Location(fix);
        Bundle extras = fix.getExtras() != null ? new Bundle(fix.getExtras()) : new Bundle();
        PoiItem place = PoiSearch.nearest(fix.getLatitude(), fix.getLongitude()); // the city and address of the fix
        if (!extras.containsKey("City")) {
            extras.putString("City", place.getCityName());
        }
        if (!extras.containsKey("Address")) {
            extras.putString("Address", place.getSnippet());
        }
        location.setExtras(extras);
        myLocation = location;
        int type = myLocationStyle.getMyLocationType();
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if ((type == MyLocationStyle.LOCATION_TYPE_LOCATE && firstFix)
                || type == MyLocationStyle.LOCATION_TYPE_FOLLOW
                || type == MyLocationStyle.LOCATION_TYPE_MAP_ROTATE
                || type == MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE) {
            moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
        firstFix = false;
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    // ---- markers and info windows ----

    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public void markerToTop(Marker marker) {
        if (markers.remove(marker)) {
            markers.add(marker);
        }
    }

    public void showInfoWindow(final Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        int[] p = toScreenLocation(marker.getPosition());
        view.setX(p[0]);
        view.setY(p[1]);
        infoWindowMarker = marker;
        infoWindowView = view;
        // The window becomes a child of the MapView with its top-left corner at the marker's
        // screen point, and it stays there when the camera moves later; the library draws it above
        // the marker and keeps it there.
        mapView.addView(view);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            mapView.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    /** a tap on the map at a screen point: the nearest clickable marker there (the topmost of equals), else the map */
    void onTap(float x, float y) {
        Marker tapped = null;
        double nearest = Double.MAX_VALUE;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible() || !marker.isClickable()) {
                continue;
            }
            int[] p = toScreenLocation(marker.getPosition());
            double d = Math.hypot(p[0] - x, p[1] - y);
            if (Math.abs(p[0] - x) <= TAP_SLOP && Math.abs(p[1] - y) <= TAP_SLOP && d < nearest) {
                tapped = marker;
                nearest = d;
            }
        }
        if (tapped != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(tapped);
            if (!handled) {
                tapped.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreenLocation((int) x, (int) y));
        }
    }

    // ---- projection (Web Mercator) ----

    private int viewWidth() {
        return mapView.getWidth() > 0 ? mapView.getWidth() : 720;
    }

    private int viewHeight() {
        return mapView.getHeight() > 0 ? mapView.getHeight() : 1230;
    }

    private int centerX() {
        return centerX >= 0 ? centerX : viewWidth() / 2;
    }

    private int centerY() {
        return centerY >= 0 ? centerY : viewHeight() / 2;
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double worldX(double lng, float zoom) {
        return (lng + 180) / 360 * worldSize(zoom);
    }

    private static double worldY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    public int[] toScreenLocation(LatLng latLng) {
        float zoom = camera.zoom;
        double x = worldX(latLng.longitude, zoom) - worldX(camera.target.longitude, zoom) + centerX();
        double y = worldY(latLng.latitude, zoom) - worldY(camera.target.latitude, zoom) + centerY();
        return new int[]{(int) Math.round(x), (int) Math.round(y)};
    }

    public LatLng fromScreenLocation(int x, int y) {
        float zoom = camera.zoom;
        double wx = worldX(camera.target.longitude, zoom) + x - centerX();
        double wy = worldY(camera.target.latitude, zoom) + y - centerY();
        double lng = wx / worldSize(zoom) * 360 - 180;
        double n = Math.PI - 2 * Math.PI * wy / worldSize(zoom);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** the zoom at which the bounds fit into the view less the paddings */
    float zoomToFit(LatLngBounds bounds, int left, int right, int top, int bottom) {
        int w = Math.max(1, viewWidth() - left - right);
        int h = Math.max(1, viewHeight() - top - bottom);
        for (float zoom = 19f; zoom > 3f; zoom -= 0.5f) {
            double dx = Math.abs(worldX(bounds.northeast.longitude, zoom) - worldX(bounds.southwest.longitude, zoom));
            double dy = Math.abs(worldY(bounds.southwest.latitude, zoom) - worldY(bounds.northeast.latitude, zoom));
            if (dx <= w && dy <= h) {
                return zoom;
            }
        }
        return 3f;
    }
}
