/*
 * Defines the MVP contract for the phone-change screen. The View receives results as callbacks,
 * and the abstract Presenter takes the number and code from the View. The Model turns each request
 * into an Observable of SimpleData, and BasePresenter links the View and the Model.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface ModifyPhoneContract {
    interface View extends LoadingView {

        /**
         * 验证码已发出
         */
        void onCodeSent();

        /**
         * 验证码请求出错
         */
        void onCodeError(String msg);

        void showToast(String msg);

        /**
         * Called only when the server answers the change request with code 200.
         */
        void onChangeSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 发送验证码
         *
         * @param mobile
         */
        protected abstract void sendCode(String mobile);

        /**
         * 修改手机
         *
         * @param mobile
         */
        protected abstract void changePhone(String mobile, String code);
    }

    interface Model extends BaseModel {

        Observable<SimpleData> sendCode(String telephone);
        /**
         * memberId is a String; the presenter builds it from the member's id.
         */
        Observable<SimpleData> changePhone(String telephone, String code, String memberId);
    }
}
