/*
 * Reads the system status bar height in pixels.
 */
package com.d.dao.zlibrary.util;

import android.content.Context;

/**
 * 屏幕工具（界面缩放见ScreenAdapter）
 */
public class ScreenUtils {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height is then reported as
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
