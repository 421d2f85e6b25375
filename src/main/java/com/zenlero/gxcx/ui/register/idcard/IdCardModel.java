/*
 * Forwards registration to ApiClient's loginWithIdCard with its three arguments unchanged and
 * returns that Observable; init does nothing.
 */
package com.zenlero.gxcx.ui.register.idcard;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.LoginData;

import rx.Observable;

public class IdCardModel  implements IdCardContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<LoginData> registerIdCard(String account, String password, String idCard) {
        return ApiClient.getInstance().getApiService().loginWithIdCard(account,password,idCard);
    }
}
