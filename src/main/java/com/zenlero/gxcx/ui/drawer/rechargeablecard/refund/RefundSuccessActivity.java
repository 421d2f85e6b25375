/*
 * Confirms that a refund was requested, with a fixed title, and tells card listeners to refresh
 * when it closes. The close view and the back key both go through closeAndNotify, so leaving by
 * either of them posts a CardRefreshEvent.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.holder.CardRefreshEvent;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class RefundSuccessActivity extends BaseActivity {
  @BindView(R.id.rl_close)
  RelativeLayout rlCLose;
  @BindView(R.id.tv_title)
  TextView tvTitle;

  @Override
  public int getLayoutId() {
    // Uses the layout named dialog_withdraw_success and changes only its title text.
    return R.layout.dialog_withdraw_success;
  }

  @Override
  public void initView() {
    tvTitle.setText("\u7533\u8bf7\u9000\u6b3e\u6210\u529f");

    // The 500 ms throttle keeps a double tap from posting the event and finishing twice.
    RxView.clicks(rlCLose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        closeAndNotify();
      }
    });
  }

  /**
   * Posts before finish so subscribers refresh while the animation runs.
   */
  private void closeAndNotify() {
    EventBus.getDefault().post(new CardRefreshEvent());
    finish();
    overridePendingTransition(R.anim.origin, R.anim.right_out);
  }

  /**
   * Does not call super, so back also posts the refresh event and uses the same exit animation.
   */
  @Override
  public void onBackPressed() {
    closeAndNotify();
  }
}
