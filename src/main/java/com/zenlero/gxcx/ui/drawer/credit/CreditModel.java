/*
 * Fetches one page of the current member's credit history from the API, sending the member id
 * converted to a string.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.CreditData;

import rx.Observable;

public class CreditModel implements CreditContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<CreditData> fetchCredits(int page) {
        return ApiClient.getInstance().getApiService().getCreditHistory(App.member.getId() + "", page);
    }
}
