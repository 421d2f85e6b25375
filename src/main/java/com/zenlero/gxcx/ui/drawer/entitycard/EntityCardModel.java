/*
 * Sends the activation request for a card and member straight to the shared API service; init does
 * nothing.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public class EntityCardModel implements EntityCardContract.Model {

  @Override public void init() {
  }

  @Override public Observable<MyCardData> activateCard(String cardNo, String memberId) {
    return ApiClient.getInstance().getApiService().activateCard(cardNo, memberId);
  }
}
