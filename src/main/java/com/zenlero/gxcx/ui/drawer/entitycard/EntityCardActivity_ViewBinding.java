/*
 * Butter Knife binding for the activity. The constructor finds each @BindView field's view in the
 * given root by id and casts it to the field's type. unbind sets those fields to null and drops
 * the target, so calling unbind a second time throws IllegalStateException.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EntityCardActivity_ViewBinding<T extends EntityCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public EntityCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or the view has a different type, and names
    // the field in the message, so the layout and the fields must stay in step.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llRemainDay = Utils.findRequiredViewAsType(source, R.id.ll_remain_day, "field 'llRemainDay'", LinearLayout.class);
    target.tvRemainDay = Utils.findRequiredViewAsType(source, R.id.tv_remain_day, "field 'tvRemainDay'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.smartRefresh = null;
    target.pm = null;
    target.recycler = null;
    target.tvAdd = null;
    target.llRemainDay = null;
    target.tvRemainDay = null;

    // Clearing target is what makes a later unbind call fail at its null check.
    this.target = null;
  }
}
