/*
 * Wires the close row, web view, share row and the pb and pm views of a JourneyDetailActivity from
 * its layout, then releases them on unbind. Lookups run in the order written, so if one id is
 * missing the exception stops binding with the earlier fields already set.
 */
package com.zenlero.gxcx.ui.drawer.journey.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

/**
 * T lets the same binding serve any subclass of JourneyDetailActivity, and target stays protected
 * for subclasses of the binding.
 */
public class JourneyDetailActivity_ViewBinding<T extends JourneyDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public JourneyDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
        target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        // After this the activity no longer reaches its WebView through this field, so any later
        // use of the field raises a NullPointerException.
        target.webView = null;
        target.pb = null;
        target.pm = null;
        target.rlShare = null;
    }
}
