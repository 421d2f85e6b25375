/*
 * Scales views laid out in design pixels to the real screen. Widths, horizontal margins and
 * padding, and text sizes are multiplied by screen width over design width. Heights and vertical
 * spacing use screen height over design height, or the width ratio when scaleByHeight is false.
 * The design size and the display metrics are static and shared. Either init or the first scale
 * call fills metrics, and every later ratio depends on it.
 */
package com.d.dao.zlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按设计稿尺寸（默认720x1230像素）缩放界面：布局里的像素值按屏幕宽（高）与设计稿之比换算
 */
public class ScreenAdapter {

    private static int designWidth = 720;
    private static int designHeight = 1230;
    private static boolean scaleByHeight = true;
    /**
     * Cached on first use and not refreshed afterwards, so a later rotation still uses the first
     * metrics until init runs again.
     */
    private static DisplayMetrics metrics;

    /**
     * @param scaleHeight true: 高度按屏幕高与设计稿高之比缩放; false: 宽高都按宽度之比缩放
     */
    public static void init(Activity activity, boolean scaleHeight, int width, int height) {
        designWidth = width;
        designHeight = height;
        scaleByHeight = scaleHeight;
        metrics = activity.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics(Context context) {
        if (metrics == null) {
            metrics = context.getResources().getDisplayMetrics();
        }
        return metrics;
    }

    private static float widthRatio() {
        // Example: a 1080-pixel-wide screen with a 720 design gives a ratio of 1.5. Before metrics
        // is set, the ratio is 1, so values stay as they are.
        return metrics == null ? 1f : (float) metrics.widthPixels / designWidth;
    }

    private static float heightRatio() {
        // Falls back to the width ratio whenever height scaling is off, so both axes then grow by
        // the same factor.
        return metrics == null || !scaleByHeight ? widthRatio() : (float) metrics.heightPixels / designHeight;
    }

    public static int scaleWidth(int px) {
        // Zero and negative values pass through unchanged, which keeps MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2). A positive value never drops below 1. Example: 1 at ratio 0.4 rounds
        // to 0 and is raised to 1, while 10 at ratio 1.5 becomes 15.
        return px <= 0 ? px : Math.max(1, Math.round(px * widthRatio()));
    }

    public static int scaleHeight(int px) {
        return px <= 0 ? px : Math.max(1, Math.round(px * heightRatio()));
    }

    public static void adapt(View view) {
        scale(view);
    }

    /**
     * 缩放view及其子view的宽高、边距、内边距和字号
     */
    public static void scale(View view) {
        if (view == null) {
            return;
        }
        // Fills the cached metrics before any ratio is computed, so the first scale works even
        // without init.
        metrics(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scaleWidth(lp.width);
            lp.height = scaleHeight(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(scaleWidth(mlp.leftMargin), scaleHeight(mlp.topMargin),
                        scaleWidth(mlp.rightMargin), scaleHeight(mlp.bottomMargin));
            }
            // setLayoutParams is needed so the view requests a new layout with the changed sizes.
            view.setLayoutParams(lp);
        }
        view.setPadding(scaleWidth(view.getPaddingLeft()), scaleHeight(view.getPaddingTop()),
                scaleWidth(view.getPaddingRight()), scaleHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // Text is scaled by the width ratio only, whatever scaleByHeight is. The size is read
            // and set in pixels so no sp conversion is applied twice.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * widthRatio());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses depth-first over the children, so one call on a root scales the whole tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
