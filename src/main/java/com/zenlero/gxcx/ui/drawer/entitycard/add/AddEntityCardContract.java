/*
 * Links the add-card model, view and presenter. The presenter calls Model.bindCard and reports
 * back through View.showMessage or View.onCardBound, with loading shown and hidden through
 * LoadingView.
 */
package com.zenlero.gxcx.ui.drawer.entitycard.add;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public interface AddEntityCardContract {
    interface Model extends BaseModel {
        /**
         * Emits the server reply for one bind attempt; the user id travels as a string.
         */
        Observable<MyCardData> bindCard(String cardNumber, String password,String userId);
    }

    interface View extends LoadingView {

        /**
         * 用于显示绑定失败或请求出错的信息
         *
         * @param message 要显示的信息
         */
        void showMessage(String message);

        /**
         * 回调绑定成功
         */
        void onCardBound(MyCardData card);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * Takes the values as entered; the presenter adds the user id itself.
         */
        protected abstract void activateCard(String cardNumber, String cardPassword);
    }
}
