/*
 * Supplies the payment result query by forwarding the user id and trade number, together with the
 * device id held by DataManager, to the shared API service.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.net.NWxPayResultData;
import com.zenlero.gxcx.storage.DataManager;

import rx.Observable;

public class WxPayFinishModel implements WxPayFinishContract.Model {


    /**
     * Nothing to set up, since the model keeps no state.
     */
    @Override
    public void init() {

    }


    @Override
    public Observable<NWxPayResultData> queryPayResult(String userId, String tradeNo) {
        return ApiClient.getInstance().getApiService().getPayResult(userId, tradeNo, DataManager.getInstance().getDeviceId());
    }
}
