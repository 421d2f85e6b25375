/*
 * Builds the refund request for the current member through the shared API client; the request is
 * only sent when the returned Observable is subscribed.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.net.NCardRefundData;

import rx.Observable;

public class CardRefundModel implements CardRefundContract.Model {
  @Override
  public void init() { }

  @Override
  public Observable<NCardRefundData> refundCard() {
    // The member id is turned into a string with + ""; App.member must be set, otherwise getId
    // throws a NullPointerException.
    return ApiClient.getInstance().getApiService().refundCard(App.member.getId() + "");
  }
}
