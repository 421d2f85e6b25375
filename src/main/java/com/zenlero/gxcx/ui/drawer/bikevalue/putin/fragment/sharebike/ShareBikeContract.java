/*
 * Groups the view, model and presenter roles for the share-bike application screen. The model
 * exposes submission, image upload and hot-city fetches as Observables, the abstract presenter
 * drives them, and the view receives results or failure messages through its callbacks.
 */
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
        void onUploadFailure(String msg);
        void showMessage(String message);
        void onSubmitSuccess(SimpleData simpleData);
        void onImageUploaded(NImageData nImageData);
        void showHotCities(List<String> hotCityData);
        void onHotCitiesFailed(String message);
    }

    interface Model extends BaseModel {
        Observable<SimpleData> submitApplication();
        Observable<NImageData> uploadImage(String path);
        Observable<NHotCityData> fetchHotCities();

    }

    /**
     * The presenter methods are package-private and abstract, so their implementations must sit in
     * this package.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void submitApplication();
        abstract void uploadImage(String path);
        abstract void loadHotCities();

    }
}
