/*
 * Formats distances in metres and durations in seconds as Chinese display strings, and converts
 * AMap search-service LatLonPoint values into map LatLng values.
 */
package com.zenlero.gxcx.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LatLonUtils {
    public static String formatDistance(int distance){
        String range;
        // Above 10 km, integer division truncates to whole kilometres, so 12345 gives 12公里.
        if (distance > 10000) {
            range = distance / 1000 + "公里";
        } else if (distance > 1000) {
            // From 1001 m to 10000 m one decimal is kept, so 2345 gives 2.3公里.
            DecimalFormat oneDecimal = new DecimalFormat("##0.0");
            range = oneDecimal.format(distance / 1000f) + "公里";
        } else if (distance > 100) {
            // From 101 m to 1000 m the distance rounds down to a multiple of 50, so 437 gives
            // 400米.
            distance = (distance / 50) * 50;
            range = distance + "米";
        } else {
            // At 100 m or less it rounds down to a multiple of 10 with a floor of 10, so 7 gives
            // 10米, 57 gives 50米, and 0 or a negative value gives 10米.
            distance = ((distance / 10) * 10 == 0) ? 10 : ((distance / 10) * 10);
            range = distance + "米";
        }
        return range;
    }

    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> list) {
        ArrayList<LatLng> latLngList = new ArrayList<>();
        for (LatLonPoint latLonPoint : list) {
            latLngList.add(toLatLng(latLonPoint));
        }
        return latLngList;
    }

    public static String formatDuration(int duration) {
        String s;
        // For example, 3725 seconds gives 1小时2分钟. Exactly 3600 falls into the minute branch and
        // gives 60分钟.
        if (duration > 3600){
            s = String.valueOf(duration / 3600) + "小时" +  String.valueOf((duration % 3600) / 60) + "分钟";
        }else if(duration >= 60){
            s = String.valueOf(duration / 60) + "分钟";
        }else{
            s = String.valueOf(duration) + "秒";
        }
        return s;
    }
}
