/*
 * Links the nickname screen's parts. The presenter's updateNickname runs the model's request and
 * answers through View, with onNicknameUpdated or showToast and the showLoading/hideLoading calls
 * that View inherits from LoadingView.
 */
package com.zenlero.gxcx.ui.my.nickname;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface ModifyNicknameContract {
    interface View extends LoadingView {

        void onNicknameUpdated();

        void showToast(String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 修改昵称
         *
         * @param nickname
         */
        protected abstract void updateNickname(String nickname);
    }

    interface Model extends BaseModel {

        Observable<SimpleData> updateNickname(String nickname);
    }
}
