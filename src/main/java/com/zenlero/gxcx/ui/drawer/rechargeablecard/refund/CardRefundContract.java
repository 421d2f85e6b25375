/*
 * Ties the refund screen's parts together. The Model returns the refund call as an Observable, the
 * View receives the three outcomes plus the loading calls from LoadingView, and the Presenter adds
 * requestRefund to BasePresenter's view and model.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NCardRefundData;

import rx.Observable;

public interface CardRefundContract {
  interface Model extends BaseModel {
    Observable<NCardRefundData> refundCard();
  }

  interface View extends LoadingView {
    void onRefundSuccess();
    void showError(String message);
    void openAccountException(String message);
  }

  abstract class Presenter extends BasePresenter<View, Model> {
    /**
     * Package-private, so only classes in this package can start a refund.
     */
    abstract void requestRefund();
  }
}
