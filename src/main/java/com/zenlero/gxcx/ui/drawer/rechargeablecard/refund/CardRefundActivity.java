/*
 * Lets the user refund a card: it shows the price from state held on App, asks for confirmation in
 * a dialog, and only on confirm asks the presenter to send the request. The presenter answers
 * through onRefundSuccess, showError or openAccountException. Success posts a CardRefreshEvent and
 * opens RefundSuccessActivity, while the account exception path passes the server message to
 * CardRefundAccountExceptionActivity under the "MSG" extra. Both of those paths finish this
 * screen, so back does not return to it.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.api.BaseUrl;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.CardRefreshEvent;
import com.zenlero.gxcx.ui.drawer.userguide.InstructionActivity;
import com.zenlero.gxcx.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class CardRefundActivity extends BaseActivity<CardRefundPresenter, CardRefundModel>
    implements CardRefundContract.View {
  @BindView(R.id.rl_close)
  RelativeLayout rlClose;
  @BindView(R.id.tv_refund)
  TextView tvRefund;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_price_tag)
  TextView tvPriceTag;
  @BindView(R.id.rl_rule)
  RelativeLayout rlRule;

  /**
   * Holds the last dialog built; each tap on the refund view builds and shows a new one and
   * replaces this reference.
   */
  private Dialog dialog;

  @Override
  public int getLayoutId() {
    return R.layout.activity_card_refund;
  }

  @Override
  public void initView() {
    // Price and tag are read once from static fields on App, so changes made after initView are
    // not shown; if App.cardPrice is 30, the view shows 30 followed by a fixed suffix.
    tvPriceTag.setText(App.cardPriceTag);
    tvPrice.setText(App.cardPrice + "\u5143");

    // The 500 ms throttle keeps a quick double tap from running finish and the animation twice.
    RxView.clicks(rlClose).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        finish();
        overridePendingTransition(R.anim.origin, R.anim.right_out);
      }
    });

    // A tap only opens the confirmation dialog; no request is sent until the dialog calls onOk.
    RxView.clicks(tvRefund).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        showRefundDialog();
      }
    });

    RxView.clicks(rlRule).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
      @Override
      public void call(Void aVoid) {
        Intent intent = new Intent(context, InstructionActivity.class);
        // The rules page is opened by passing a URL built from BaseUrl.webUrl plus a fixed path,
        // and a title, as extras to InstructionActivity.
        intent.putExtra("instruction_url", BaseUrl.webUrl + "main/html/app/usersguideAnnualCard02.html");
        intent.putExtra("instruction_title", "退款规则");
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.origin);
      }
    });
  }

  /**
   * onOk starts the refund and onCancel is empty, so declining sends nothing.
   */
  private void showRefundDialog() {
    dialog = DialogFactory.showDoubleInputErrorWithActionDialog(this,
        "\u9000\u6b3e\u540e\u60a8\u5c06\u65e0\u6cd5\u7ee7\u7eed\u9a91\u8f66\uff0c\u5e76\u4e14\u8d60\u9001\u5929\u6570\u5c06\u5931\u6548!",
        "\u4e0d\u9000\u4e86",
        "\u9000\u6b3e", R.drawable.card_pic_refund, new DialogFactory.DoubleInputListener() {
          @Override
          public void onOk() {
            doRefund();
          }

          @Override
          public void onCancel() { }
        });

    dialog.show();
  }

  /**
   * presenter comes from BaseActivity; the presenter shows loading and handles every response.
   */
  private void doRefund() {
    presenter.requestRefund();
  }

  @Override
  public void onRefundSuccess() {
    // Posting before finish lets subscribers reload card data; RefundSuccessActivity posts the
    // same event again when it closes.
    EventBus.getDefault().post(new CardRefreshEvent());
    startActivity(new Intent(context, RefundSuccessActivity.class));
    finish();
    overridePendingTransition(R.anim.right_in, R.anim.origin);
  }

  @Override
  public void showError(String message) {
    ToastUtils.show(message);
  }

  /**
   * Passes the server message through unchanged; the next screen shows it in its content view.
   */
  @Override
  public void openAccountException(String message) {
    Intent intent = new Intent(context, CardRefundAccountExceptionActivity.class);
    intent.putExtra("MSG", message);
    startActivity(intent);
    finish();
    overridePendingTransition(R.anim.right_in, R.anim.origin);
  }
}
