/*
 * Ties the brand screen together: the view shows brands or an error, the presenter exposes
 * loadBrands, and the model returns the brand data as an Observable for the presenter to subscribe
 * to.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosebikebrand;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NBikeBrandData;

import rx.Observable;

public interface ChooseBikeBrandContract {

    interface View extends LoadingView {

        void showBrands(NBikeBrandData data);

        void showError(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void loadBrands();
    }

    interface Model extends BaseModel {

        Observable<NBikeBrandData> fetchBikeBrands();
    }
}
