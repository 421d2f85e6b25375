/*
 * Defines the buy-card MVP contract. The Model returns Rx Observables for the card list, an Alipay
 * order, a WeChat order and the client IP; the Presenter subscribes to them and reports results
 * through the View callbacks. A WeChat order needs an IP, so the View gets showIp before it calls
 * buyWxCard. The Presenter methods take no user id, because the Presenter supplies it itself.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.CardListData;
import com.zenlero.gxcx.bean.net.NIpData;

import rx.Observable;

public interface BuyCardContract {
    interface Model extends BaseModel {
        Observable<CardListData> getCardList();

        /**
         * userId, type and payWay are all strings; the caller converts numbers with "" +.
         */
        Observable<BuyCardData> requestBuyCard(String userId, String type, String payWay);

        Observable<BuyWxCardData> requestBuyWxCard(String userId, String type, String payWay, String ip);

        Observable<NIpData> getIp();
    }

    interface View extends LoadingView {
        void showCardList(CardListData data);

        void showLoadError(String message);

        void showBuyCard(BuyCardData data);

        void showToast(String message);

        void showBuyWxCard(BuyWxCardData data);

        void showWxError(String message);

        void showIp(NIpData data);

        void showPayError(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void buyCard(String type, String payWay);

        protected abstract void buyWxCard(String type, String payWay, String ip);

        protected abstract void loadCardList();

        abstract void loadIp();
    }
}
