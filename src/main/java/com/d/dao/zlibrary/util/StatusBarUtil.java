/*
 * Colors the status bar and switches its text and icons between dark and light. Coloring clears
 * translucency and sets a darkened color through darken. setTransparent lays content under the
 * bar, and the drawer variant lets DrawerLayout paint its own background. Dark text has three
 * paths, each returning whether it applied: a MIUI window extra flag and a Flyme params field,
 * both found by reflection, and the platform light-status-bar flag on API 23 and above.
 */
package com.d.dao.zlibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏着色与状态栏字体颜色
 */
public class StatusBarUtil {

    /**
     * 状态栏颜色，alpha 为叠加在颜色上的黑色的深度(0-255，0 为原色)
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws system bar backgrounds and is
        // not translucent, so both flags are set first. setStatusBarColor requires API 21.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static void setWelcomeStatusBar(Activity activity, int color, int alpha) {
        setColor(activity, color, alpha);
    }

    /**
     * 沉浸式：内容延伸到透明的状态栏下
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        // setSystemUiVisibility replaces all earlier flags, including LIGHT_STATUS_BAR. Call
        // setStatusBarDarkIcons after this method if dark icons are wanted. LAYOUT_STABLE keeps
        // the insets steady when the bar is shown or hidden.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.TRANSPARENT, 0);
    }

    /**
     * 侧滑布局的状态栏颜色
     */
    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        // The window bar is made transparent first, so DrawerLayout's own status bar background is
        // what shows.
        setTransparent(activity);
        if (drawerLayout != null) {
            // DrawerLayout receives the insets, and so draws the status bar background, only when
            // fitsSystemWindows is true.
            drawerLayout.setFitsSystemWindows(true);
            drawerLayout.setStatusBarBackgroundColor(darken(color, alpha));
        }
    }

    /**
     * MIUI 状态栏黑色字体
     */
    public static boolean setStatusBarDarkText(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The flag is a static field read by reflection. Any missing class, field or method
            // lands in the catch and returns false, so a caller can try the next path.
            int flag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so only this one bit changes: it is set when dark
            // and cleared otherwise.
            setExtraFlags.invoke(window, dark ? flag : 0, flag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Flyme 状态栏黑色字体
     */
    public static boolean setStatusBarDarkFont(Activity activity, boolean dark) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            // The private field names are resolved by reflection, and setAccessible is needed to
            // read and write them.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears just the dark-icon bit and keeps the rest of meizuFlags.
            meizuFlags.setInt(lp, dark ? (value | bit) : (value & ~bit));
            // Writing the params back is what makes the window apply the changed field.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Android 6.0 及以上状态栏黑色图标
     */
    public static boolean setStatusBarDarkIcons(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older versions report false
        // without touching the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled, and the other system UI flags are preserved.
        decor.setSystemUiVisibility(dark ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        return true;
    }

    /**
     * Blends each color channel toward black by alpha/255 and keeps the original alpha channel.
     * Example: red 255 with alpha 51 gives a factor of 0.8, then 255*0.8+0.5 = 204.5, which
     * truncates to 204. Alpha 0 leaves the color as it is, and alpha 255 gives black.
     */
    private static int darken(int color, int alpha) {
        float a = 1 - alpha / 255f;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) * a + 0.5),
                (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
    }
}
