/*
 * Builds toast views from layouts and hands them to ToastHelper. Text toasts inflate the text
 * layout, set its alpha and text, then show it. The variants differ only in vertical margin and
 * alpha: show and showTextHigh use 0.4, showTextLow uses 0.1, and the alpha is 0.64 unless one is
 * given.
 */
package com.zenlero.gxcx.utils;

import android.view.View;
import android.widget.TextView;

import com.zenlero.gxcx.R;

public class ToastUtils {

    public static void showHopingDialog() {
        View view = ResourceUtils.inflate(R.layout.dialog_hoping);
        ToastHelper.showToast(view, 0, 0.5f);
    }

    public static void show(String text) {
        ToastUtils.show(text, 0, 0.4f);
    }

    public static void showTextHigh(String text) {
        ToastUtils.showTextWithAlpha(text, 0, 0.4f, 0.64f);
    }

    public static void showTextLow(String text) {
        ToastUtils.show(text, 0, 0.1f);
    }

    public static void show(String text, int gravity, float verticalMargin) {
        ToastUtils.showTextWithAlpha(text, gravity, verticalMargin, 0.64f);
    }

    public static void showTextWithAlpha(String text, int gravity, float verticalMargin, float alpha) {
        View view = ResourceUtils.inflate(R.layout.dialog_text);
        view.setAlpha(alpha);
        TextView tv = (TextView) view.findViewById(R.id.tv_text);
        tv.setText(text);
        ToastHelper.showToast(view, gravity, verticalMargin);
    }

}
