/*
 * Groups the model, view and presenter types of the city list screen, binding the presenter to
 * this view and model.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.lljjcoder.citylist.sortlistview.SortModel;

import java.util.List;

import rx.Observable;

public interface CityListContract {

    interface Model extends BaseModel {

        /**
         * These three queries match the view's hot-city, city and history display methods.
         */
        Observable<NHotCityData> getHotCityData();

        Observable<List<SortModel>> getCityList();

        Observable<List<String>> getCityHistory();
    }

    interface View extends LoadingView {

        void showHotCities(List<String> cities);

        void showCities(List<SortModel> cities);

        void showCityHistory(List<String> names);

        void showError(String msg);
    }

    /**
     * Concrete presenters extend this to receive the contract's view and model types.
     */
    abstract class Presenter extends BasePresenter<CityListContract.View, CityListContract.Model> {
    }
}
