/*
 * Binds JourneyPayActivity's annotated view fields to views found under a root view and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws if a
 * required view is missing or has the wrong type. unbind sets every field to null and drops the
 * target, and a second call throws IllegalStateException because the target is already gone.
 */
package com.zenlero.gxcx.ui.drawer.journey.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class JourneyPayActivity_ViewBinding<T extends JourneyPayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JourneyPayActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field names are used only in the exception message when a lookup fails.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
        target.rlZfb = Utils.findRequiredViewAsType(source, R.id.rl_zfb, "field 'rlZfb'", RelativeLayout.class);
        target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes unbind one-shot: after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webView = null;
        target.tvPrice = null;
        target.cbZfb = null;
        target.rlZfb = null;
        target.cbWx = null;
        target.rlWx = null;
        target.tvPay = null;
        target.tvTime = null;

        // Clearing target last lets the guard above catch repeated unbinding.
        this.target = null;
    }
}
