/*
 * Looks up the close row, the title text and the iv and pm views in a BuyCardPayFinishActivity
 * layout and stores them on the activity. unbind nulls them again. The constructor must run on the
 * UI thread, and every one of the four ids must exist under source or binding throws.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class BuyCardPayFinishActivity_ViewBinding<T extends BuyCardPayFinishActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BuyCardPayFinishActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first lets the check above reject any later unbind call.
        this.target = null;

        target.rlClose = null;
        target.iv = null;
        target.tvTitle = null;
        target.pm = null;
    }
}
