/*
 * Binds the three view fields of ChooseCompanyActivity to views found by ID in the given source,
 * and clears them again on unbind. Each lookup fails if the view is absent or has another type,
 * naming the quoted field in the message.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseCompanyActivity_ViewBinding<T extends ChooseCompanyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChooseCompanyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's hold on its views.
        target.rlClose = null;
        target.recycler = null;
        target.smartRefresh = null;

        this.target = null;
    }
}
