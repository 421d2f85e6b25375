/*
 * Binds the web view, close row, title text and pb view of an InstructionActivity, plus the view
 * with id pm into the field pageManager, and nulls all five on unbind. The constructor must run on
 * the UI thread, and each id must exist under source or binding throws.
 */
package com.zenlero.gxcx.ui.drawer.userguide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class InstructionActivity_ViewBinding<T extends InstructionActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InstructionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        // The id and the field name differ here. Renaming either side means changing this line,
        // and error messages use the quoted field name.
        target.pageManager = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pageManager'", PageManager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.rlClose = null;
        target.tvTitle = null;
        target.pb = null;
        target.pageManager = null;
    }
}
