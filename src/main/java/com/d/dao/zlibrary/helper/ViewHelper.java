/*
 * Scales a view built in code to the design size by passing it to ScreenAdapter.scale.
 */
package com.d.dao.zlibrary.helper;

import android.view.View;

import com.d.dao.zlibrary.util.ScreenAdapter;

/**
 * 代码中加载的 view 按设计稿尺寸缩放
 */
public class ViewHelper {

    public static void inject(View view) {
        ScreenAdapter.scale(view);
    }
}
