package com.zenlero.gxcx.ui.login;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.SimpleData;
import com.socks.a.a_2;

import rx.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public void init() {
    }

    @Override
    public Observable<SimpleData> requestCode(String phone) {
        return ApiClient.getInstance().getApiService().sendCode(phone,"1","2");
    }

    @Override
    public Observable<SimpleData> requestVoiceCode(String phone) {
        return ApiClient.getInstance().getApiService().sendVoiceCode(phone,"2","2");
    }

    @Override
    public Observable<LoginData> login(String phone, String code) {
        a_2.a("login mdoel");
        return ApiClient.getInstance().getApiService().login(phone, code);
    }



}
