/*
 * Shows an AMap map that acts as its own location source. Enabling the location layer makes the
 * map call activate, which starts a high-accuracy client polling every 2000 ms. Each successful
 * fix is passed to the map's listener to draw the position. Only on the first success are a titled
 * marker at the fix and six bicycle markers at fixed coordinates added. deactivate stops and
 * destroys the client and drops the listener, so a later activate builds a fresh client.
 */
package com.zenlero.gxcx.ui.home.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.ui.home.CustomInfoWindowAdapter;
import com.socks.library.KLog;

public class BicycleFragment extends SupportMapFragment
        implements AMapLocationListener, AMap.OnMyLocationChangeListener, LocationSource {

    /**
     * Fetched only when null, so a recreated view reuses the same map object.
     */
    private AMap aMap;

    /**
     * Stops markers being added again on every later 2-second fix.
     */
    private boolean markerAdded = false;

    /**
     * Set by activate and cleared by deactivate; while null, incoming fixes are ignored.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // super is to create the map view
        View view = super.onCreateView(inflater, container, savedInstanceState);

        if (aMap == null) {
            aMap = getMap();
        }
        // Runs on every onCreateView, re-registering the adapter, the listeners and the location
        // source.
        setupMap();
        return view;
    }

    /**
     * Registers this fragment as the location source before enabling the location layer, so
     * enabling it hands the map's listener to activate.
     */
    private void setupMap() {
        aMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(getActivity()));
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
            }
        });

        // 设置定位监听
        aMap.setLocationSource(this);

        // 设置为可以显示定位层并可触发定位
        aMap.setMyLocationEnabled(true);
        // 设置定位类型
        aMap.setMyLocationType(2);
    }

    /**
     * 定位回调信息，设置相关消息
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        KLog.a("onLocationChanged:");
        if (locationChangedListener != null && amapLocation != null) {
            KLog.a("lon->"+amapLocation.getAddress());

            // An error code of 0 marks a usable fix; any other code is only logged.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                KLog.a("lon->"+amapLocation.getLongitude());
                KLog.a("lat->"+amapLocation.getLatitude());
                // 显示定位点
                locationChangedListener.onLocationChanged(amapLocation);


                // Only the first successful fix places markers, and the flag is set last.
                if (!markerAdded) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.title("hello");

                    // LatLng takes latitude first, then longitude.
                    markerOptions.position(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()));
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_load01));
                    aMap.addMarker(markerOptions);
                    addBicycleMarkers();
                    markerAdded = true;
                }

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                KLog.a("AmapErr",errText);
            }
        }
    }

    /**
     * Positions are fixed, not taken from the fix. This row steps east by 0.01 longitude at
     * latitude 40.03664: 116.42538, 116.43538, 116.44538.
     */
    private void addBicycleMarkers(){
        for (int i = 0; i < 3; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(40.03664, 116.42538+(i*0.01) ));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bicycle01));
            aMap.addMarker(markerOptions);
        }


        // This row steps north at longitude 116.41538: latitudes 40.04664, 40.05664, 40.06664,
        // with a different icon.
        for (int i = 0; i < 3; i++) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(40.04664+(i*0.01), 116.41538 ));
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_bicycle02));
            Marker marker = aMap.addMarker(markerOptions);

            marker.setObject(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases a client still alive because deactivate was not called first.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        locationChangedListener = onLocationChangedListener;
        // A repeat activate with a client already running only swaps the listener and does not
        // start a second client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();

            // 设置定位回调监听
            locationClient.setLocationListener(this);
            // 设置精度向
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔, 单位毫秒
            locationOption.setInterval(2000);

            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            KLog.a("startLocation");
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;

        // Stops updates before destroying the client, then nulls it so the next activate recreates
        // it.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }
}
