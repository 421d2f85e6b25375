/*
 * Declares the roles of the payment result check: the model fetches the trade result, the
 * presenter drives the request, and the view is told of a bought card, a failed payment or a
 * request error.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NWxPayResultData;

import rx.Observable;

public interface WxPayFinishContract {

    interface Model extends BaseModel {

        /**
         * Both ids travel as strings, and the reply arrives as an Observable that the presenter
         * subscribes to.
         */
        Observable<NWxPayResultData> queryPayResult(String userId, String tradeNo);

    }

    interface View extends LoadingView {

        void onCardBought();

        void onPayFailed();

        void onRequestError(String err);
    }

    abstract class Presenter extends BasePresenter<WxPayFinishContract.View, WxPayFinishContract.Model> {

    }

}
