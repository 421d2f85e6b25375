/*
 * Creates each payment request through the ApiClient singleton and returns it as an Observable for
 * the presenter to subscribe to. The order calls add fixed type codes, and the result query adds
 * the device id from DataManager. init has no setup to do.
 */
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
    public Observable<BuyCardData> requestBuyCard(String memberId) {
        // The literal "2" is sent unchanged as the order type for the Alipay order request.
        return ApiClient.getInstance().getApiService().getBuyCardOrder(memberId, "2");
    }

    @Override
    public Observable<BuyWxCardData> requestWxCard(String memberId, String clientIp) {
        // The WeChat order uses the literal "1" together with the client IP that was fetched
        // earlier.
        return ApiClient.getInstance().getApiService().getWxPayOrder(memberId, "1", clientIp);
    }

    @Override
    public Observable<NIpData> requestIp() {
        return ApiClient.getInstance().getApiService().getIp();
    }

    @Override
    public Observable<NWxPayResultData> queryWxPayResult(String memberId, String orderNo) {
        // The device id is read from DataManager on every query instead of being passed in by the
        // caller.
        return ApiClient.getInstance().getApiService().getPayResult(memberId, orderNo, DataManager.getInstance().getDeviceId());
    }
}
