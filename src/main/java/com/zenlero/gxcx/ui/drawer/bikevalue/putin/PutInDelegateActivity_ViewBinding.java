/*
 * Connects the views in PutInDelegateActivity's layout to its fields and disconnects them again.
 * The constructor looks up each of the eight ids in the given root view and casts each one to its
 * field's type. unbind sets the same eight fields to null, drops the target, and may run only once
 * per binding.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlero.gxcx.R;

public class PutInDelegateActivity_ViewBinding<T extends PutInDelegateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PutInDelegateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or points to a view of
    // another type. The quoted field name goes into that exception's message.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llFirstStep = Utils.findRequiredViewAsType(source, R.id.ll_first_step, "field 'llFirstStep'", LinearLayout.class);
    target.llAgreeDelegate = Utils.findRequiredViewAsType(source, R.id.ll_agree_delegate, "field 'llAgreeDelegate'", LinearLayout.class);
    target.cbFirstStep = Utils.findRequiredViewAsType(source, R.id.cb_first_step, "field 'cbFirstStep'", CheckBox.class);
    target.tvFirstStepRule = Utils.findRequiredViewAsType(source, R.id.tv_first_step_rule, "field 'tvFirstStepRule'", TextView.class);
    target.tvFirstStepNext = Utils.findRequiredViewAsType(source, R.id.tv_first_step_next, "field 'tvFirstStepNext'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.pb = null;
    target.webView = null;
    target.llFirstStep = null;
    target.llAgreeDelegate = null;
    target.cbFirstStep = null;
    target.tvFirstStepRule = null;
    target.tvFirstStepNext = null;

    // The target is cleared last, so the null check above can detect any later unbind call.
    this.target = null;
  }
}
