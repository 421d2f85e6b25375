/*
 * Shows a short toast with a custom view, reusing a single Toast object across calls and scaling
 * the view before it is attached.
 */
package com.zenlero.gxcx.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.d.dao.zlibrary.util.ScreenAdapter;
import com.zenlero.gxcx.App;

public class ToastHelper {
    private static Toast toast;

    public static Toast showToast(View view, int gravity, float verticalMargin) {
        if (toast == null) {
            toast = new Toast(App.getContext());
        }
        ScreenAdapter.scale(view);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The vertical margin is a fraction of the container height, so 0.4 raises the toast 40
        // percent above the bottom edge.
        toast.setMargin(0, verticalMargin);
        toast.show();
        return toast;
    }

}
