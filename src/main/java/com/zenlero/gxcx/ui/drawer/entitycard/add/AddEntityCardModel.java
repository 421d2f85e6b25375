/*
 * Forwards a card-binding request, with its three arguments, to the rechargeCard call of the
 * shared ApiClient service and returns that stream unchanged.
 */
package com.zenlero.gxcx.ui.drawer.entitycard.add;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public class AddEntityCardModel implements AddEntityCardContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<MyCardData> bindCard(String cardNumber, String password,String userId) {
        return ApiClient.getInstance().getApiService().rechargeCard(cardNumber,password,userId);
    }
}
