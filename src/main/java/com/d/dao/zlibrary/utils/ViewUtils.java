/*
 * Readies a view for a new parent by detaching it from its old parent and then scaling it to the
 * design size.
 */
package com.d.dao.zlibrary.utils;

import android.view.View;
import android.view.ViewGroup;

import com.d.dao.zlibrary.util.ScreenAdapter;

/**
 * view添加到新的父布局之前的准备：从原父布局移除并按设计稿缩放
 */
public class ViewUtils {

    public static void prepareView(View view) {
        // A view that still has a parent cannot be added to another one, so it is removed first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ScreenAdapter.scale(view);
    }
}
