/*
 * Sends the real-name check to the API service with the name, the ID number and the current
 * member's id as text. App.member must be set before submitCertificate is called.
 */
package com.zenlero.gxcx.ui.my.certificate;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

/**
 * CertificateModel
 */

public class CertificateModel implements CertificateContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<SimpleData> submitCertificate(String name, String idCard) {
        return ApiClient.getInstance().getApiService().authenticateRealName(name, idCard, App.member.getId() + "");
    }
}
