/*
 * Attaches a UserGuideActivity's web view, close and finish rows, pb view and the pm-id view
 * stored as pageManager, and detaches them on unbind. Binding runs once per target. Every field
 * stays set until unbind, after which all of them are null.
 */
package com.zenlero.gxcx.ui.drawer.userguide;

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

public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserGuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        // The finish row is looked up after the close row, so a missing close id stops binding
        // before this line.
        target.rlFinish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.pageManager = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pageManager'", PageManager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Reaching here with a null target means unbind has already run for this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.rlClose = null;
        target.rlFinish = null;
        target.pb = null;
        target.pageManager = null;
    }
}
