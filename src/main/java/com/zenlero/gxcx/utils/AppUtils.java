/*
 * Static helpers that read this package's version name and code, check whether an activity class
 * sits at the top of the current task, and return absolute paths of two private app directories.
 * The version lookups fall back to an empty name or to code 0 when the package info cannot be
 * found.
 */
package com.zenlero.gxcx.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zenlero.gxcx.App;

import java.util.List;

public class AppUtils {
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Compares the activity's fully qualified class name with the top activity of the most recent
     * task.
     */
    public static boolean isTopActivity(Activity activity) {
        String cmdName = activity.getClass().getName();
        return isClassOnTop(activity, cmdName);
    }

    public static boolean isClassOnTop(Context context, String className) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first, most recent running task is requested. Since Android 5.0 this call
        // returns just the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        if (null != runningTaskInfo && runningTaskInfo.size() > 0) {
            // A null or empty task list leaves the result false.
            result = className.equals(runningTaskInfo.get(0).topActivity.getClassName());
        }
        return result;
    }

    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAdImageDir(){
        // Context.getDir creates the private "adimage" directory if it is absent, so the returned
        // path already exists.
        return App.getContext().getDir("adimage", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public static String getApkDir(){
        return App.getContext().getDir("apk", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
