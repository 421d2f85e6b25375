/*
 * Sends the code request and the phone-change request through the shared ApiClient service,
 * returning each call as an Observable.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public class ModifyPhoneModel implements ModifyPhoneContract.Model {
    @Override
    public void init() {

    }

    /**
     * 发送验证码
     *
     * @param telephone
     * @return
     */
    @Override
    public Observable<SimpleData> sendCode(String telephone) {
        // Two fixed string arguments go with every code request, whatever number is passed in.
        return ApiClient.getInstance().getApiService().sendVerifyCode(telephone, "1", "5");
    }

    /**
     * 提交修改请求
     *
     * @param telephone
     * @param code
     * @return
     */
    @Override
    public Observable<SimpleData> changePhone(String telephone, String code, String memberId) {
        return ApiClient.getInstance().getApiService().updatePhoneByPassword(telephone, code, memberId);
    }
}
