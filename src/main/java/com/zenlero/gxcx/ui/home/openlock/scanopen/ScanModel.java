/*
 * Passes the scanned lock code straight to the API service's queryPlateNumber call and returns
 * that Observable unchanged.
 */
package com.zenlero.gxcx.ui.home.openlock.scanopen;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.net.NMacData;

import rx.Observable;

public class ScanModel implements ScanContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NMacData> getMacData(String extra) {
        return ApiClient.getInstance().getApiService().queryPlateNumber(extra);
    }
}
