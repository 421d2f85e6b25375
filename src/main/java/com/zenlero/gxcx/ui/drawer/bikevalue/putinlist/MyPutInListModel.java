/*
 * Supplies the put-in list request for one page of the logged-in member's entries.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.net.NPutInListData;

import rx.Observable;

public class MyPutInListModel implements PutInListContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<NPutInListData> fetchPutInList(int page) {
        // Reads App.member's id and sends it as a string, so a member must be set before the first
        // fetch.
        return ApiClient.getInstance()
                .getApiService()
                .getLaunchList(App.member.getId() + "", page);
    }
}
