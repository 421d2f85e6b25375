/*
 * Hands the presenter the brand list request as an Observable from the shared API client's
 * service; init needs no setup.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosebikebrand;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.net.NBikeBrandData;

import rx.Observable;

public class BikeBrandModel implements ChooseBikeBrandContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NBikeBrandData> fetchBikeBrands() {
        return ApiClient.getInstance().getApiService().getBikeBrands();
    }
}
