/*
 * Fills and clears IdCardActivity's four view fields by resource id. The constructor looks up each
 * view in source with findRequiredViewAsType, which throws when an id is absent or has the wrong
 * class. unbind nulls the fields and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zenlero.gxcx.ui.register.idcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class IdCardActivity_ViewBinding<T extends IdCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IdCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.llDelegate = Utils.findRequiredViewAsType(source, R.id.ll_delegate, "field 'llDelegate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.etPhone = null;
    target.tvStart = null;
    target.llDelegate = null;

    this.target = null;
  }
}
