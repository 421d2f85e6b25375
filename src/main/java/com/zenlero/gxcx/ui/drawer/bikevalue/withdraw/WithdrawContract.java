/*
 * Connects the withdraw screen's parts: the View adds success and failure callbacks to
 * LoadingView, the Model offers a request that emits a String, and the Presenter exposes a
 * no-argument submit.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;

import rx.Observable;

public interface WithdrawContract
{
    interface View extends LoadingView
    {
        void showWithdrawSuccess();

        void showWithdrawFailure();
    }

    interface Model extends BaseModel
    {
        Observable<String> requestWithdraw();
    }

    abstract class Presenter extends BasePresenter<View, Model>
    {
        abstract void submitWithdraw();
    }
}
