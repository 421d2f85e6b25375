/*
 * Returns the current Unix time in whole seconds.
 */
package com.galtavia.blelocker.library.utils;

public class TimeUtils {

    /**
     * 当前unix时间（秒）
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }
}
