/*
 * Fetches one page of this member's orders from the shared API service, passing the logged-in
 * member's id as a string, the category value "2" and the page index. App.member must be set
 * before any call.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.bikevalue;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.TransactionData;

import rx.Observable;

public class BikeValueModel implements BikeValueContract.Model {
  @Override public void init() {

  }

  @Override public Observable<TransactionData> fetchTransactions(int pageIndex) {
    return ApiClient.getInstance().getApiService()
        .getOrderList("" + App.member.getId(), "2", pageIndex);
  }
}
