/*
 * Sends the quick-unlock request to the API service, passing every given value through and an
 * empty string as the final argument.
 */
package com.zenlero.gxcx.ui.home.openlock.fastopen;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.LockEncryptData;

import rx.Observable;

public class FastOpenModel implements FastOpenContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<LockEncryptData> requestLock(String bikeNo, String deviceId, String mac, double lat, double lng, String memberId) {
        return ApiClient.getInstance().getApiService().fastOpen(bikeNo, deviceId, mac, lat, lng, memberId,"");
    }

}
