/*
 * Binds the seven views of the lock fault report screen into its activity and releases them again.
 * The constructor must run before those fields are used. Unbind may run only once, because the
 * cleared target marks it as done.
 */
package com.zenlero.gxcx.ui.home.service.cannotopenlock;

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

public class CanNotOpenLockActivity_ViewBinding<T extends CanNotOpenLockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CanNotOpenLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // class.
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.tvBikeCode = Utils.findRequiredViewAsType(source, R.id.tv_bike_code, "field 'tvBikeCode'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.llScanCode = Utils.findRequiredViewAsType(source, R.id.ll_scan_code, "field 'llScanCode'", LinearLayout.class);
    target.tvRescan = Utils.findRequiredViewAsType(source, R.id.tv_rescan, "field 'tvRescan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlClose = null;
    target.tvBikeCode = null;
    target.etInfo = null;
    target.tvInfo = null;
    target.tvSubmit = null;
    target.llScanCode = null;
    target.tvRescan = null;

    // Cleared last so that any later unbind call hits the check above.
    this.target = null;
  }
}
