/*
 * Copies each view of the bike fault report screen from an inflated layout into the matching field
 * of its activity, and clears those fields again on release. The constructor runs once per target
 * and must run before the activity reads any bound field. The unbind method undoes it exactly
 * once. The target reference is the only state and marks whether the bindings are still live.
 */
package com.zenlero.gxcx.ui.home.service.bikeerror;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

/**
 * The type bound allows the same binder to fill subclasses of the activity, since every field is
 * written through the target.
 */
public class ErrorBikeActivity_ViewBinding<T extends ErrorBikeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on this being
   * cleared last.
   */
  protected T target;

  /**
   * Must run on the UI thread because it walks the view hierarchy of the source view.
   */
  @UiThread
  public ErrorBikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under the source and the view to be of the named class,
    // or it throws with the quoted field name. So a layout missing any of these ids stops the
    // screen from opening, rather than leaving a null field to fail later.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.llScanCode = Utils.findRequiredViewAsType(source, R.id.ll_scan_code, "field 'llScanCode'", LinearLayout.class);
    target.tvBikeCode = Utils.findRequiredViewAsType(source, R.id.tv_bike_code, "field 'tvBikeCode'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.ivTakePhoto = Utils.findRequiredViewAsType(source, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    // Each fault item is bound as a checkbox, a label and a row container, in that order. The item
    // icons are bound separately further down.
    target.cbBreaks = Utils.findRequiredViewAsType(source, R.id.cb_breaks, "field 'cbBreaks'", CheckBox.class);
    target.tvBreaks = Utils.findRequiredViewAsType(source, R.id.tv_breaks, "field 'tvBreaks'", TextView.class);
    target.llBreaks = Utils.findRequiredViewAsType(source, R.id.ll_breaks, "field 'llBreaks'", LinearLayout.class);
    target.cbLights = Utils.findRequiredViewAsType(source, R.id.cb_lights, "field 'cbLights'", CheckBox.class);
    target.tvLights = Utils.findRequiredViewAsType(source, R.id.tv_lights, "field 'tvLights'", TextView.class);
    target.llLights = Utils.findRequiredViewAsType(source, R.id.ll_lights, "field 'llLights'", LinearLayout.class);
    target.cbPlateNumber = Utils.findRequiredViewAsType(source, R.id.cb_plate_number, "field 'cbPlateNumber'", CheckBox.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.llPlateNumber = Utils.findRequiredViewAsType(source, R.id.ll_plate_number, "field 'llPlateNumber'", LinearLayout.class);
    target.cbTyre = Utils.findRequiredViewAsType(source, R.id.cb_tyre, "field 'cbTyre'", CheckBox.class);
    target.tvTyre = Utils.findRequiredViewAsType(source, R.id.tv_tyre, "field 'tvTyre'", TextView.class);
    target.llTyre = Utils.findRequiredViewAsType(source, R.id.ll_tyre, "field 'llTyre'", LinearLayout.class);
    target.cbPedal = Utils.findRequiredViewAsType(source, R.id.cb_pedal, "field 'cbPedal'", CheckBox.class);
    target.tvPedal = Utils.findRequiredViewAsType(source, R.id.tv_pedal, "field 'tvPedal'", TextView.class);
    target.llPedal = Utils.findRequiredViewAsType(source, R.id.ll_pedal, "field 'llPedal'", LinearLayout.class);
    target.cbMobileScaffold = Utils.findRequiredViewAsType(source, R.id.cb_mobile_scaffold, "field 'cbMobileScaffold'", CheckBox.class);
    target.tvMobileScaffold = Utils.findRequiredViewAsType(source, R.id.tv_mobile_scaffold, "field 'tvMobileScaffold'", TextView.class);
    target.llMobileScaffold = Utils.findRequiredViewAsType(source, R.id.ll_mobile_scaffold, "field 'llMobileScaffold'", LinearLayout.class);
    target.cbSeatingWasher = Utils.findRequiredViewAsType(source, R.id.cb_seating_washer, "field 'cbSeatingWasher'", CheckBox.class);
    target.tvSeatingWasher = Utils.findRequiredViewAsType(source, R.id.tv_seating_washer, "field 'tvSeatingWasher'", TextView.class);
    target.llSeatingWasher = Utils.findRequiredViewAsType(source, R.id.ll_seating_washer, "field 'llSeatingWasher'", LinearLayout.class);
    target.cbLock = Utils.findRequiredViewAsType(source, R.id.cb_lock, "field 'cbLock'", CheckBox.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'tvLock'", TextView.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.cbOthers = Utils.findRequiredViewAsType(source, R.id.cb_others, "field 'cbOthers'", CheckBox.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.llOthers = Utils.findRequiredViewAsType(source, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    target.cbChain = Utils.findRequiredViewAsType(source, R.id.cb_chain, "field 'cbChain'", CheckBox.class);
    target.tvChain = Utils.findRequiredViewAsType(source, R.id.tv_chain, "field 'tvChain'", TextView.class);
    target.llChain = Utils.findRequiredViewAsType(source, R.id.ll_chain, "field 'llChain'", LinearLayout.class);
    // The image views for the fault items come after all rows, and they must have their own ids in
    // the layout just like the rows.
    target.ivMobileScaffold = Utils.findRequiredViewAsType(source, R.id.iv_mobile_scaffold, "field 'ivMobileScaffold'", ImageView.class);
    target.ivSeatingWasher = Utils.findRequiredViewAsType(source, R.id.iv_seating_washer, "field 'ivSeatingWasher'", ImageView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    target.ivChain = Utils.findRequiredViewAsType(source, R.id.iv_chain, "field 'ivChain'", ImageView.class);
    target.ivBreaks = Utils.findRequiredViewAsType(source, R.id.iv_breaks, "field 'ivBreaks'", ImageView.class);
    target.ivLights = Utils.findRequiredViewAsType(source, R.id.iv_lights, "field 'ivLights'", ImageView.class);
    target.ivPlateNumber = Utils.findRequiredViewAsType(source, R.id.iv_plate_number, "field 'ivPlateNumber'", ImageView.class);
    target.ivTyre = Utils.findRequiredViewAsType(source, R.id.iv_tyre, "field 'ivTyre'", ImageView.class);
    target.ivPedal = Utils.findRequiredViewAsType(source, R.id.iv_pedal, "field 'ivPedal'", ImageView.class);
    // The rescan label is bound last. Order here has no effect beyond which missing id is reported
    // first.
    target.tvRescan = Utils.findRequiredViewAsType(source, R.id.tv_rescan, "field 'tvRescan'", TextView.class);
  }

  /**
   * Releases the activity's view references so the activity no longer holds the view tree through
   * them. Overriders must call this too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing, so callers must unbind at most once
    // per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added there must also be cleared
    // here, or it keeps its view alive.
    target.scrollView = null;
    target.rlClose = null;
    target.llScanCode = null;
    target.tvBikeCode = null;
    target.etInfo = null;
    target.tvInfo = null;
    target.tvSubmit = null;
    target.ivTakePhoto = null;
    target.cbBreaks = null;
    target.tvBreaks = null;
    target.llBreaks = null;
    target.cbLights = null;
    target.tvLights = null;
    target.llLights = null;
    target.cbPlateNumber = null;
    target.tvPlateNumber = null;
    target.llPlateNumber = null;
    target.cbTyre = null;
    target.tvTyre = null;
    target.llTyre = null;
    target.cbPedal = null;
    target.tvPedal = null;
    target.llPedal = null;
    target.cbMobileScaffold = null;
    target.tvMobileScaffold = null;
    target.llMobileScaffold = null;
    target.cbSeatingWasher = null;
    target.tvSeatingWasher = null;
    target.llSeatingWasher = null;
    target.cbLock = null;
    target.tvLock = null;
    target.llLock = null;
    target.cbOthers = null;
    target.tvOthers = null;
    target.llOthers = null;
    target.cbChain = null;
    target.tvChain = null;
    target.llChain = null;
    target.ivMobileScaffold = null;
    target.ivSeatingWasher = null;
    target.ivLock = null;
    target.ivChain = null;
    target.ivBreaks = null;
    target.ivLights = null;
    target.ivPlateNumber = null;
    target.ivTyre = null;
    target.ivPedal = null;
    target.tvRescan = null;

    // Clearing the target last turns any later unbind into the exception above.
    this.target = null;
  }
}
