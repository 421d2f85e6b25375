/*
 * MVP contract for recharging: Model exposes three rx Observables (card purchase, Wx card purchase
 * and IP data), Presenter extends BasePresenter with three matching abstract requests, and View
 * offers a success callback and an error-message callback for each of the three.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.recharge;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.net.NIpData;

import rx.Observable;

public interface RechargeContract
{
    interface Model extends BaseModel
    {
        Observable<BuyCardData> buyCard(String orderType, String amount);

        Observable<BuyWxCardData> buyWxCard(String money, String channel, String orderType);

        Observable<NIpData> requestIpData();
    }

    interface View extends LoadingView
    {
        void showRechargeError(String message);

        void onBuyCardSuccess(BuyCardData data);

        void showWxRechargeError(String message);

        void onBuyWxCardSuccess(BuyWxCardData data);

        void showIpDataError(String message);

        void onIpDataLoaded(NIpData data);
    }

    /**
     * The three abstract request methods are package-private, so only a Presenter subclass and
     * callers in this package can invoke them.
     */
    abstract class Presenter extends BasePresenter<View, Model>
    {
        abstract void requestRecharge(String orderType, String amount);

        abstract void requestWxRecharge(String money, String channel, String orderType);

        abstract void loadIpInfo();
    }
}
