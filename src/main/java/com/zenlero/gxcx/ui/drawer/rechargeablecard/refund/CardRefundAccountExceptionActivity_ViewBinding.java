/*
 * Looks up the three views of the account exception screen in a source view and stores them in the
 * activity's fields, then clears those fields on unbind. The constructor has to run before
 * initView reads the fields.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class CardRefundAccountExceptionActivity_ViewBinding<T extends CardRefundAccountExceptionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardRefundAccountExceptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, if the id is missing from
    // the layout or the view is not the expected class.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.rlClose = null;
    target.tvContent = null;
  }
}
