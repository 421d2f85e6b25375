/*
 * Model with no setup work whose single request passes the four values unchanged, in the same
 * order, to the API service from the ApiClient singleton.
 */
package com.zenlero.gxcx.ui.login.modifyphone;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public class ModifyPhoneModel implements ModifyPhoneContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> modifyPhone(String userName, String idCard, String oldPhone, String newPhone) {
        return ApiClient.getInstance().getApiService().updatePhoneByIdCard(userName, idCard, oldPhone, newPhone);
    }
}
