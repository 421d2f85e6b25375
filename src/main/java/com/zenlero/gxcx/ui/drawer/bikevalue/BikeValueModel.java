/*
 * Supplies treasure data for the current member by asking the shared API service, passing the
 * member id as text; init does nothing.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.TreasureData;

import rx.Observable;

/**
 * 我的单车宝Model实现
 */
public class BikeValueModel implements BikeValueContract.Model {


    @Override
    public void init() {

    }

    @Override
    public Observable<TreasureData> fetchTreasure() {
        // App.member must be set before this runs; the Observable is returned unsubscribed for the
        // caller to subscribe to.
        return ApiClient.getInstance().getApiService()
                .getTreasure(App.member.getId() + "");
    }
}
