/*
 * Converts search-result LatLonPoint coordinates into map LatLng objects, either one at a time or
 * as a whole list. Each conversion copies latitude and longitude, and list conversion keeps the
 * input order.
 */
package com.zenlero.gxcx.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

class LatLonConverter {

    public static int DEFAULT_BITMAP_SIZE = 2048;

    /**
     * 将SearchV2包下的LatLonPoint转换为Amap包下的LatLng
     *
     * @param point SearchV2包下的LatLonPoint
     * @return Amap包下的LatLng
     */
    public static LatLng toLatLng(LatLonPoint point) {
        // A null point throws NullPointerException here.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 将SearchV2包下的LatLonPoint的列表转换为Amap包下的LatLng的列表
     *
     * @param points SearchV2包下的LatLonPoint的列表
     * @return Amap包下的LatLng的列表
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
        // A new list is built on each call, and an empty input list yields an empty result.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(toLatLng(point));
        }
        return latLngs;
    }
}
