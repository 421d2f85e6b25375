/*
 * Groups the journey payment screen's model, view and presenter roles into one contract. The Model
 * returns Rx observables for the order, client IP and WeChat result requests. The View receives
 * one callback for each presenter result. The abstract Presenter, tied to both through
 * BasePresenter, defines the four actions the activity starts.
 */
package com.zenlero.gxcx.ui.drawer.journey.pay;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.bean.net.NWxPayResultData;

import rx.Observable;

public interface JourneyPayContract {
    interface Model extends BaseModel {
        Observable<BuyCardData> requestBuyCard(String memberId);

        Observable<BuyWxCardData> requestWxCard(String memberId, String clientIp);

        Observable<NIpData> requestIp();

        /**
         * Needs both the member id and the order number of the WeChat order being checked.
         */
        Observable<NWxPayResultData> queryWxPayResult(String memberId, String orderNo);
    }

    interface View extends LoadingView {

        void onBuyCardLoaded(BuyCardData data);

        void onIpLoaded(NIpData data);

        void onWxCardLoaded(BuyWxCardData data);

        void onBuyCardFailed(String msg);

        void onPayCancelled(String msg);

        void onPaySuccess();

        void onPayFailed();

        /**
         * The activity ignores this argument and queries again with its stored order number.
         */
        void onWxPayQueried(String orderNo);

        void showMessage(String msg);
    }

    /**
     * The abstract methods are package-private, so only presenters in this package can implement
     * them.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 查询微信支付结果
         *
         * @param orderNo
         */
        abstract void queryPayResult(String orderNo);

        /**
         * 开始发起微信支付
         */
        abstract void startWxPay();

        /**
         * 发起微信下单请求
         *
         * @param clientIp
         */
        abstract void requestWxCard(String clientIp);

        /**
         * 开始发起支付宝支付
         */
        abstract void startAliPay();
    }
}
