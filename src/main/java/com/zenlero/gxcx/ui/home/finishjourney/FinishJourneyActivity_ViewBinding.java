/*
 * Fills the close and see-route rows, the iv view and the price and time texts of a
 * FinishJourneyActivity from its layout, and clears them on unbind. All five ids are required. The
 * binding holds the activity in target until unbind sets it to null.
 */
package com.zenlero.gxcx.ui.home.finishjourney;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;

public class FinishJourneyActivity_ViewBinding<T extends FinishJourneyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FinishJourneyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rlSeeRoute = Utils.findRequiredViewAsType(source, R.id.rl_see_route, "field 'rlSeeRoute'", RelativeLayout.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        // Price and time are bound as TextView, so the layout must declare a TextView or a
        // subclass at these ids, or the lookup fails its class check.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlClose = null;
        target.rlSeeRoute = null;
        target.iv = null;
        target.tvPrice = null;
        target.tvTime = null;
    }
}
