/*
 * Static shortcuts that resolve resources, inflate layouts and change view state through the
 * application context rather than an activity context, so activity themes are not applied to
 * inflated views or resolved values.
 */
package com.zenlero.gxcx.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.zenlero.gxcx.App;

public class ResourceUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static View inflate(int res) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with a null parent means the layout_ attributes on the layout's root element
        // are not applied.
        return inflater.inflate(res, null);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int res) {
        return getResources().getString(res);
    }

    public static Drawable getDrawable(int res) {
        return getResources().getDrawable(res);
    }

    public static int getColor(int res) {
        return getResources().getColor(res);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void setVisible(View view, boolean visible) {
        // Hiding uses GONE, so the view also gives up its layout space. isVisible treats INVISIBLE
        // and GONE alike as not visible.
        int visibility = visible ? View.VISIBLE : View.GONE;
        view.setVisibility(visibility);
    }

    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

}
