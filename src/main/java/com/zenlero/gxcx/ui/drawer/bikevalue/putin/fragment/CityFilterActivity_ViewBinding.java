/*
 * Wires CityFilterActivity's three view fields to views found by id in the given root view, and
 * clears them again on unbind.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class CityFilterActivity_ViewBinding<T extends CityFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CityFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is absent from the
    // layout or has the wrong type.
    target.rlCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCancel = null;
    target.etSearch = null;
    target.recyclerView = null;

    this.target = null;
  }
}
