/*
 * Forwards the card query straight to the shared ApiClient service for the given member id; init
 * needs no setup.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public class CardModel implements CardContract.Model {

    @Override
    public Observable<MyCardData> getMyCards(String memberId) {
        return ApiClient.getInstance().getApiService().getMyCards(memberId);
    }

    @Override
    public void init() {

    }
}
