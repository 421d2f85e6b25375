/*
 * Stand-in for KLog (com.github.ZhaoKaiQiang:KLog, com.socks.library.KLog), which is not served:
 * the log calls the app makes, written to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

public class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean showLog = true;
    private static String globalTag = DEFAULT_TAG;

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        globalTag = (tag == null || tag.length() == 0) ? DEFAULT_TAG : tag;
    }

    /** 断言级别 */
    public static void a(Object msg) {
        print(Log.ASSERT, globalTag, msg);
    }

    public static void a(String tag, Object... objects) {
        print(Log.ASSERT, tag, join(objects));
    }

    public static void e(Object msg) {
        print(Log.ERROR, globalTag, msg);
    }

    private static String join(Object... objects) {
        if (objects == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o);
        }
        return sb.toString();
    }

    /**
     * Writes the bare message, whereas the library also prefixes the caller's file, line and
     * method.
     */
    private static void print(int priority, String tag, Object msg) {
        if (showLog) {
            Log.println(priority, tag, String.valueOf(msg));
        }
    }
}
