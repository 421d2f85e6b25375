/*
 * Returns the display width in pixels that the app's resources report.
 */
package com.zenlero.gxcx.utils;

import com.zenlero.gxcx.App;

public class ScreenUtils {

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
