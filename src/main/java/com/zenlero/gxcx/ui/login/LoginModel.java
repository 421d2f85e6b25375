/*
 * Maps each contract call to one ApiClient service request and returns the resulting Observable
 * for the presenter to subscribe to. Both code requests pass fixed string arguments with the phone
 * number; SMS and voice differ in endpoint and in the first fixed value.
 */
package com.zenlero.gxcx.ui.login;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.SimpleData;
import com.socks.library.KLog;

import rx.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public void init() {
    }

    @Override
    public Observable<SimpleData> requestCode(String phone) {
        return ApiClient.getInstance().getApiService().sendVerifyCode(phone,"1","2");
    }

    @Override
    public Observable<SimpleData> requestVoiceCode(String phone) {
        return ApiClient.getInstance().getApiService().sendVoiceCode(phone,"2","2");
    }

    @Override
    public Observable<LoginData> login(String phone, String code) {
        KLog.a("login mdoel");
        return ApiClient.getInstance().getApiService().login(phone, code);
    }



}
