/*
 * Binds the six view fields of a TransactionActivity to views found by ID in a source view, then
 * clears them on unbind. The constructor stores the target and fills each field. unbind nulls
 * every field and the stored target, so a second call to unbind throws.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.CustomViewPager;
import com.zenlero.gxcx.widgets.PageManager;

public class TransactionActivity_ViewBinding<T extends TransactionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong type makes the helper throw,
    // and the field name is included in the message.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvRechargeableCard = Utils.findRequiredViewAsType(source, R.id.tv_rechargeable_card, "field 'tvRechargeableCard'", TextView.class);
    target.tvBikeValue = Utils.findRequiredViewAsType(source, R.id.tv_bike_value, "field 'tvBikeValue'", TextView.class);
    // indicator is bound as a plain View, so it gets no type check.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.tvRechargeableCard = null;
    target.tvBikeValue = null;
    target.indicator = null;
    target.pm = null;
    target.viewPager = null;

    this.target = null;
  }
}
