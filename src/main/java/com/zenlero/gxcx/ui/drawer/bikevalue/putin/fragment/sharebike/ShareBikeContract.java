package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.zenlero.gxcx.bean.net.NImageData;

import java.util.List;

import rx.Observable;

public interface ShareBikeContract {

    interface View extends LoadingView{
        void showError(String msg);
        void showMessage(String message);
        void showSimpleData(SimpleData simpleData);
        void showImage(NImageData nImageData);
        void showHotCities(List<String> hotCityData);
        void showCurrentCity(String cityName);
    }

    interface Model extends BaseModel {
        Observable<SimpleData> fetchSimpleData();
        Observable<NImageData> fetchImage(String url);
        Observable<NHotCityData> fetchHotCities();

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void loadData();
        abstract void loadImage(String url);
        abstract void loadHotCities();

    }
}
