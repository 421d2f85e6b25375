/*
 * Binds the search box, cancel row, clear-history and my-location texts, a RecyclerView and the pm
 * view of a SearchActivity, then clears them on unbind. Fields are assigned in the order of the
 * lookups, so a missing id leaves later fields unset when the constructor throws. The stored
 * target lets unbind reach the same activity it bound.
 */
package com.zenlero.gxcx.ui.home.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The search box is an EditText. unbind only clears this field and does not remove any
        // listeners the activity attached to the view.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
        target.tvClearSearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_clear_search_history, "field 'tvClearSearchHistory'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
        target.tvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'tvMyLocation'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.rlCancel = null;
        target.tvClearSearchHistory = null;
        target.recycler = null;
        target.pm = null;
        target.tvMyLocation = null;
    }
}
