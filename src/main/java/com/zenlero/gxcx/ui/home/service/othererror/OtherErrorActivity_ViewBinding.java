/*
 * Binds an OtherErrorActivity's pm-id view into pageManager, along with its close and finish rows,
 * web view and pb view, and clears them on unbind. Construction must happen on the UI thread. Each
 * lookup throws, naming its field, if the id is absent or the view has another class.
 */
package com.zenlero.gxcx.ui.home.service.othererror;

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

public class OtherErrorActivity_ViewBinding<T extends OtherErrorActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OtherErrorActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Unlike most of its neighbours, this binding looks up the pm-id view first, so a layout
        // without it fails before any other field is set.
        target.pageManager = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pageManager'", PageManager.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageManager = null;
        target.rlClose = null;
        target.webView = null;
        target.rlFinish = null;
        target.pb = null;
    }
}
