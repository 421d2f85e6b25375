/*
 * Declares the credit screen's roles: the model fetches one page of history, the presenter links
 * view and model, and the view receives either the data or an error message.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.CreditData;

import rx.Observable;

public interface CreditContract {
    interface Model extends BaseModel {
        /**
         * page is the page number to fetch; CreditActivity passes 1 on refresh.
         */
        Observable<CreditData> fetchCredits(int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface View extends LoadingView {
        void showCredits(CreditData creditData);

        void showError(String error);
    }
}
