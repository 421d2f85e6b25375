/*
 * Links the treasure screen's roles: the Model yields TreasureData, the View takes a
 * TMemberTreasure or an error string, and the abstract Presenter joins both through BasePresenter.
 * Mapping one data type to the other is not done here.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.TMemberTreasure;
import com.zenlero.gxcx.bean.TreasureData;

import rx.Observable;

public interface BikeValueContract {

    interface Model extends BaseModel {

        Observable<TreasureData> fetchTreasure();

    }

    interface View extends LoadingView {

        void onTreasureLoaded(TMemberTreasure treasure);

        void onError(String err);

    }

    abstract class Presenter extends BasePresenter<View, Model> {
    }

}
