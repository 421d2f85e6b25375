/*
 * Butter Knife binder for BikeAddPutInActivity: the constructor finds the view pager, tab layout,
 * close container and second-step label inside source and stores them in the activity's fields,
 * and unbind() clears those fields again. Construct it on the UI thread once the layout is
 * inflated, and call unbind() exactly once when the views are released.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.CustomViewPager;

public class BikeAddPutInActivity_ViewBinding<T extends BikeAddPutInActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BikeAddPutInActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // type; the quoted field name appears in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.tvSecondStep = Utils.findRequiredViewAsType(source, R.id.tv_second_step, "field 'tvSecondStep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() call fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mTab = null;
        target.rlClose = null;
        target.tvSecondStep = null;
    }
}
