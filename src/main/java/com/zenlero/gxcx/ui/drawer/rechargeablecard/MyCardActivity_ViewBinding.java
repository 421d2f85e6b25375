/*
 * Connects MyCardActivity's view fields to the views of a root layout and clears them later. The
 * constructor looks up each id under source and casts the view to the field's type.
 * findRequiredViewAsType throws if a view is missing or of another type, and the quoted field name
 * appears in that message. unbind sets every bound field and the target to null, so it can succeed
 * only once per binding.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.widgets.PageManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. All 20 fields are assigned here, in an order that need not match
   * their declarations.
   */
  @UiThread
  public MyCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
    target.rlHasNoRechargeableCard = Utils.findRequiredViewAsType(source, R.id.rl_has_no_card, "field 'rlHasNoRechargeableCard'", RelativeLayout.class);
    target.tvBuyCard = Utils.findRequiredViewAsType(source, R.id.tv_buy_card, "field 'tvBuyCard'", TextView.class);
    target.tvRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'tvRenew'", TextView.class);
    target.tvUnableRenew = Utils.findRequiredViewAsType(source, R.id.tv_unable_renew, "field 'tvUnableRenew'", TextView.class);
    target.ivRechargeCard = Utils.findRequiredViewAsType(source, R.id.iv_recharge_card, "field 'ivRechargeCard'", ImageView.class);
    target.ivEntityCard = Utils.findRequiredViewAsType(source, R.id.iv_entity_card, "field 'ivEntityCard'", ImageView.class);
    target.rlHasRechargeableCard = Utils.findRequiredViewAsType(source, R.id.rl_has_card, "field 'rlHasRechargeableCard'", RelativeLayout.class);
    target.tvRemainDay = Utils.findRequiredViewAsType(source, R.id.tv_remain_day, "field 'tvRemainDay'", TextView.class);
    target.tvUseStatus = Utils.findRequiredViewAsType(source, R.id.tv_use_status, "field 'tvUseStatus'", TextView.class);
    target.rlHasNoEntityCard = Utils.findRequiredViewAsType(source, R.id.rl_has_no_card_entity, "field 'rlHasNoEntityCard'", RelativeLayout.class);
    target.tvLookEntityCard = Utils.findRequiredViewAsType(source, R.id.tv_look_entity_card, "field 'tvLookEntityCard'", TextView.class);
    target.tvNoAvailableEntityCard = Utils.findRequiredViewAsType(source, R.id.tv_no_available_entity_card, "field 'tvNoAvailableEntityCard'", TextView.class);
    target.tvBindEntityCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_entity_card, "field 'tvBindEntityCard'", TextView.class);
    target.rlHasEntityCard = Utils.findRequiredViewAsType(source, R.id.rl_has_card_entity, "field 'rlHasEntityCard'", RelativeLayout.class);
    target.tvRemainEntityDay = Utils.findRequiredViewAsType(source, R.id.tv_remain_day_entity, "field 'tvRemainEntityDay'", TextView.class);
    target.tvHasInactivateCard = Utils.findRequiredViewAsType(source, R.id.tv_has_inactivate_card, "field 'tvHasInactivateCard'", TextView.class);
    // PageManager and SmartRefreshLayout are found and cast the same way as the stock views, so
    // these layout ids must point at views of exactly those types.
    target.pm = Utils.findRequiredViewAsType(source, R.id.pm, "field 'pm'", PageManager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling releases the activity's references to its views, so the activity must not use these
    // fields after unbinding.
    target.rlClose = null;
    target.tvRefund = null;
    target.rlHasNoRechargeableCard = null;
    target.tvBuyCard = null;
    target.tvRenew = null;
    target.tvUnableRenew = null;
    target.ivRechargeCard = null;
    target.ivEntityCard = null;
    target.rlHasRechargeableCard = null;
    target.tvRemainDay = null;
    target.tvUseStatus = null;
    target.rlHasNoEntityCard = null;
    target.tvLookEntityCard = null;
    target.tvNoAvailableEntityCard = null;
    target.tvBindEntityCard = null;
    target.rlHasEntityCard = null;
    target.tvRemainEntityDay = null;
    target.tvHasInactivateCard = null;
    target.pm = null;
    target.smartRefreshLayout = null;

    // Clears the back-reference last; the guard above depends on it.
    this.target = null;
  }
}
