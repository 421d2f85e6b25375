/*
 * Connects the activity's four view fields to their layout ids and clears them again. The
 * constructor looks up each id in the source view and casts it, failing with a message that names
 * the field if the view is absent. unbind nulls the fields and then the target, so a second unbind
 * throws IllegalStateException.
 */
package com.zenlero.gxcx.ui.home.openlock.scanopen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.zenlero.gxcx.R;

public class ScanOpenLockActivity_ViewBinding<T extends ScanOpenLockActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ScanOpenLockActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", QRCodeView.class);
    target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
    target.llOpenFlashlight = Utils.findRequiredViewAsType(source, R.id.ll_open_flashlight, "field 'llOpenFlashlight'", LinearLayout.class);
    target.ivBike = Utils.findRequiredViewAsType(source, R.id.iv_bike, "field 'ivBike'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field leaves the activity with no references to the unbound views.
    target.mQRCodeView = null;
    target.rlClose = null;
    target.llOpenFlashlight = null;
    target.ivBike = null;

    this.target = null;
  }
}
