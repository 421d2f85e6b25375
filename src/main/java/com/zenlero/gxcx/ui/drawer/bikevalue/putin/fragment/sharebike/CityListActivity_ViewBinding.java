/*
 * Looks up each view by id in the given source, assigns it to the matching package-visible field
 * of a CityListActivity, and clears those fields again on unbind.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.SideBar;

public class CityListActivity_ViewBinding<T extends CityListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type, so a layout mismatch shows up right at binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSideBar'", SideBar.class);
    target.fblHistory = Utils.findRequiredViewAsType(source, R.id.fbl_history, "field 'fblHistory'", FlexboxLayout.class);
    target.fblHot = Utils.findRequiredViewAsType(source, R.id.fbl_hot, "field 'fblHot'", FlexboxLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'tvCurrentCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null at the end. The fields are nulled so
    // the activity stops holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.rlCancel = null;
    target.mSideBar = null;
    target.fblHistory = null;
    target.fblHot = null;
    target.llSearch = null;
    target.tvInfo = null;
    target.tvCurrentCity = null;

    this.target = null;
  }
}
