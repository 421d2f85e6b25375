/*
 * Declares the login screen's MVP contract: LoginActivity calls Presenter methods, the Presenter
 * subscribes to Model observables, and results come back through the View callbacks. Because the
 * Model returns Observables, the presenter picks the threads.
 */
package com.zenlero.gxcx.ui.login;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface LoginContract {

     abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void requestCode(String phone);
        protected abstract void login(String phone, String code);
        protected abstract void requestVoiceCode(String phone);

    }

    interface Model extends BaseModel {
        Observable<SimpleData> requestCode(String phone);
        Observable<LoginData> login(String phone, String code);
        Observable<SimpleData> requestVoiceCode(String phone);

    }

    /**
     * LoginPresenter calls these on the main thread; onCodeError and showError both unlock the
     * request inputs in LoginActivity.
     */
    interface View extends LoadingView {
        void onCodeSent();
        void onCodeError(String msg);
        void showError(String msg);

        void onLoginError(String msg);
        void onVoiceCodeSent();
        void onLoginSuccess();
    }
}
