/*
 * Unlike AMap's own positioning, this stub asks Android's LocationManager for updates at the
 * option's interval: network in Battery_Saving mode, GPS otherwise. Each Location is wrapped as an
 * AMapLocation, and a refused request reports a failed one carrying the exception text.
 */
package com.amap.api.location;

// Stand-in for AMap location SDK com.amap.api.location.AMapLocationClient (a device): fixes from Android's
// LocationManager, GPS in Hight_Accuracy/Device_Sensors mode, network in Battery_Saving mode.

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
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

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started || manager == null) {
            return;
        }
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, locationListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException | IllegalArgumentException e) {
            if (listener != null) {
                AMapLocation failed = new AMapLocation(provider);
                failed.setErrorCode(12);
                failed.setErrorInfo(e.toString());
                listener.onLocationChanged(failed);
            }
        }
    }

    public void stopLocation() {
        if (started) {
            manager.removeUpdates(locationListener);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
