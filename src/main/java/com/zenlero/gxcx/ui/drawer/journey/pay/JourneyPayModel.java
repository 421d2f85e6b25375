package com.zenlero.gxcx.ui.drawer.journey.pay;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.bean.net.NWxPayResultData;
import com.zenlero.gxcx.storage.DataManager;

import rx.Observable;

public class JourneyPayModel implements JourneyPayContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<BuyCardData> requestBuyCard(String data) {
        return ApiClient.getInstance().getApiService().getBuyCardOrder(data, "2");
    }

    @Override
    public Observable<BuyWxCardData> requestWxCard(String orderNo, String clientIp) {
        return ApiClient.getInstance().getApiService().getWxPayOrder(orderNo, "1", clientIp);
    }

    @Override
    public Observable<NIpData> requestIp() {
        return ApiClient.getInstance().getApiService().getIp();
    }

    @Override
    public Observable<NWxPayResultData> queryWxPayResult(String orderNo, String deviceId) {
        return ApiClient.getInstance().getApiService().getPayResult(orderNo, deviceId, DataManager.getInstance().getDeviceId());
    }
}
