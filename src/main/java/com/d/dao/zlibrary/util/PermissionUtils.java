/*
 * Checks and requests the location permission. A flag picks between the fine and the coarse
 * variant, and every method maps that flag to one permission string.
 */
package com.d.dao.zlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 定位权限：fine 为 true 时是精确定位，否则是粗略定位
 */
public class PermissionUtils {

    /**
     * Request code passed to requestPermissions. The Activity's onRequestPermissionsResult
     * receives it, so the caller should match on this value.
     */
    public static final int REQUEST_LOCATION = 100;

    private static String locationPermission(boolean fine) {
        return fine ? Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public static boolean hasPermission(Activity activity, boolean fine) {
        return ContextCompat.checkSelfPermission(activity, locationPermission(fine)) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否已请求过且被拒绝
     */
    public static boolean hasRequested(Activity activity, boolean fine) {
        // shouldShowRequestPermissionRationale is false before the first request and also after a
        // denial with "don't ask again". Only an earlier plain denial makes it true.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, locationPermission(fine));
    }

    public static void requestPermission(Activity activity, boolean fine) {
        // Asynchronous: it returns at once, and the outcome arrives only through the Activity's
        // result callback.
        ActivityCompat.requestPermissions(activity, new String[]{locationPermission(fine)}, REQUEST_LOCATION);
    }
}
