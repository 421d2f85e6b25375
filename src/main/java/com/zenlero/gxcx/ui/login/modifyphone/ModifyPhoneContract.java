/*
 * Ties the phone-change screen, presenter and model together: the View submits through
 * Presenter.submitModifyPhone, the Model turns the four values into one request observable of
 * SimpleData, and the View then receives onModifySuccess or showMessage.
 */
package com.zenlero.gxcx.ui.login.modifyphone;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface ModifyPhoneContract {
    interface Model extends BaseModel {
        Observable<SimpleData> modifyPhone(String userName, String idCard, String oldPhone, String newPhone);
    }

    interface View extends LoadingView {
        void onModifySuccess();

        void showMessage(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void submitModifyPhone(String name, String idCard, String oldPhone, String newPhone);
    }
}
