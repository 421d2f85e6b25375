/*
 * Builds the API request that changes the nickname, sending it with the current member's id. Init
 * does nothing, and the Observable is returned unsubscribed.
 */
package com.zenlero.gxcx.ui.my.nickname;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public class ModifyNicknameModel implements ModifyNicknameContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> updateNickname(String nickname) {
        return ApiClient.getInstance().getApiService().updateNickName(nickname, App.member.getId());
    }
}
