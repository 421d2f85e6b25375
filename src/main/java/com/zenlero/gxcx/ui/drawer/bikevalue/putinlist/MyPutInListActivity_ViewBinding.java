/*
 * Looks up the six views the activity's fields need, by id, and assigns them; unbind sets those
 * fields back to null.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPutInListActivity_ViewBinding<T extends MyPutInListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyPutInListActivity_ViewBinding(T target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor throw,
    // with the field named in the message.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvAddPutIn = Utils.findRequiredViewAsType(source, R.id.tv_add_put_in, "field 'tvAddPutIn'", TextView.class);
    target.ivPutIn = Utils.findRequiredViewAsType(source, R.id.iv_put_in, "field 'ivPutIn'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, so any code that touches them after unbind
    // would throw NullPointerException.
    target.rlClose = null;
    target.tvAddPutIn = null;
    target.ivPutIn = null;
    target.recycler = null;
    target.smartRefresh = null;
    target.pm = null;

    this.target = null;
  }
}
