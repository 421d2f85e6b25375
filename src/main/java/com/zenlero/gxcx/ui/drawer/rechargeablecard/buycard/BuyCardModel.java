/*
 * Each method forwards to the shared ApiClient service and returns its Observable as is. Threading
 * and lifecycle binding are added by the presenter, and init does nothing.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.CardListData;
import com.zenlero.gxcx.bean.net.NIpData;

import rx.Observable;

public class BuyCardModel implements BuyCardContract.Model {
    @Override
    public Observable<CardListData> getCardList() {
        return ApiClient.getInstance().getApiService().getCardList();
    }

    @Override
    public Observable<BuyCardData> requestBuyCard(String userId, String type, String payWay) {
        return ApiClient.getInstance().getApiService().buyCard(userId, type, payWay);
    }

    @Override
    public Observable<BuyWxCardData> requestBuyWxCard(String userId, String type, String payWay, String ip) {
        return ApiClient.getInstance().getApiService().buyWxCard(userId, type, payWay, ip);
    }

    @Override
    public Observable<NIpData> getIp() {
        return ApiClient.getInstance().getApiService().getIp();
    }

    @Override
    public void init() {

    }
}
