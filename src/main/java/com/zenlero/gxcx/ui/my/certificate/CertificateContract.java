/*
 * Links the certification view, model and presenter. The view reports success or shows a message
 * and gets loading control from LoadingView. The model returns the submission as a SimpleData
 * Observable, and the presenter exposes the single submit action.
 */
package com.zenlero.gxcx.ui.my.certificate;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

/**
 * CertificateContract
 */

public interface CertificateContract {
    interface View extends LoadingView {

        void onCertificateSuccess();

        void showToast(String msg);
    }

    interface Model extends BaseModel {

        Observable<SimpleData> submitCertificate(String name, String idCard);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        protected abstract void submitCertificate(String name, String idCard);
    }
}
