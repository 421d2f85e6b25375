/*
 * Connects each view field of BikeValueActivity to the view with the matching id under source, and
 * clears those fields again on unbind. findRequiredViewAsType throws if a view is missing or has
 * another type, naming the quoted field description in its message. unbind nulls every bound field
 * and then the target, so the binding can be released only once.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BikeValueActivity_ViewBinding<T extends BikeValueActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BikeValueActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.rlRule = Utils.findRequiredViewAsType(source, R.id.rl_rule, "field 'rlRule'", RelativeLayout.class);
    target.tvYesterdayIncome = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_income, "field 'tvYesterdayIncome'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rlViewAmount = Utils.findRequiredViewAsType(source, R.id.rl_view_amount, "field 'rlViewAmount'", RelativeLayout.class);
    target.cbViewAmount = Utils.findRequiredViewAsType(source, R.id.cb_view_amount, "field 'cbViewAmount'", CheckBox.class);
    target.rlThrowIn = Utils.findRequiredViewAsType(source, R.id.rl_throw_in, "field 'rlThrowIn'", RelativeLayout.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // These two pass an empty description, so an error for a missing tv_wx or tv_zfb view does not
    // name the field.
    target.tvWeekIncome = Utils.findRequiredViewAsType(source, R.id.tv_wx, "", TextView.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_zfb, "", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.rlRule = null;
    target.tvYesterdayIncome = null;
    target.tvAmount = null;
    target.rlViewAmount = null;
    target.cbViewAmount = null;
    target.rlThrowIn = null;
    target.tvWithdraw = null;
    target.smartRefreshLayout = null;
    target.tvWeekIncome = null;
    target.tvMonthIncome = null;

    this.target = null;
  }
}
