/*
 * Declares the three roles of the id-card registration screen. The model turns three strings into
 * an Observable of LoginData, the presenter starts that request, and the view receives either the
 * successful LoginData or a message to display.
 */
package com.zenlero.gxcx.ui.register.idcard;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.LoginData;

import rx.Observable;

public interface IdCardContract {

    interface Model extends BaseModel {
        Observable<LoginData> registerIdCard(String account, String password, String idCard);
    }

    interface View extends LoadingView {

        //注册
        void onRegisterSuccess(LoginData data);

        void showMessage(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        protected abstract void registerIdCard(String account, String password, String idCard);

    }
}
