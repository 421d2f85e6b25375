/*
 * Defines the company screen: the view receives SimpleData or an error message, the presenter
 * exposes loadCompanies, and the model returns company data as an Observable.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface ChooseCompanyContract {

    interface View extends LoadingView {

        void showData(SimpleData data);

        void showError(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void loadCompanies();
    }

    interface Model extends BaseModel {

        Observable<SimpleData> fetchCompanies();
    }
}
