/*
 * Binds a RecyclerView, a SmartRefreshLayout and the pm view inside a BikeValueFragment's view.
 * For a fragment, source is the fragment's own inflated view. unbind nulls these fields so the
 * fragment keeps no references to that view afterwards.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.bikevalue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class BikeValueFragment_ViewBinding<T extends BikeValueFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BikeValueFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A fragment that calls unbind twice on the same binding without rebinding throws here on
        // the second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler = null;
        target.smartRefresh = null;
        target.pm = null;
    }
}
