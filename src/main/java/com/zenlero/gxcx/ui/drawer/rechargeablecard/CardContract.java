/*
 * Declares the rechargeable card screen contract: a model that fetches a member's cards as an
 * Observable, a loading view with error, conflict and refund callbacks, and a presenter that
 * requests cards.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.MyCardData;

import rx.Observable;

public interface CardContract {
    interface Model extends BaseModel {
        Observable<MyCardData> getMyCards(String memberId);
    }

    interface View extends LoadingView {
        void showMyCard(MyCardData data);

        void showConflict(String msg);
        void showLoadError(String msg);
        void showErrorMessage(String msg);
        void openRefund();

    }

    abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void requestMyCards();

    }
}
