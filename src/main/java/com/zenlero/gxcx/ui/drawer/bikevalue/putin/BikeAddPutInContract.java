/*
 * Declares the Model, View and Presenter of the BikeAddPutIn screen. The presenter calls Model
 * Observables for image upload, info submission and price lookup, and reports outcomes through the
 * View callbacks. Because the View extends LoadingView, the presenter can also show and hide
 * loading.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.bean.net.NImageData;

import rx.Observable;

public interface BikeAddPutInContract {

    interface Model extends BaseModel {
        Observable<NImageData> uploadImage(String filePath);

        /**
         * All ten arguments are Strings, so a swapped argument still compiles. Keep the order
         * identical across Model, Presenter and every caller.
         */
        Observable<SimpleData> submitBikeInfo(String launchType, String linkman, String phone,
                                              String contactAddress, String companyName, String idCardFront, String idCardBack, String zone,
                                              String bicycleCount, String unitPrice);

        Observable<NBikePriceData> getBikePrice();
    }

    interface View extends LoadingView {
        void onImageUploaded(NImageData data);

        void onUploadFailed(String message);

        void onSubmitSuccess();

        void showToast(String message);

        void onPriceLoaded(NBikePriceData data);

        void onPriceFailed(String message);
    }

    /**
     * The Presenter methods are package-private abstract, so only classes in this package can
     * implement or call them.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void uploadImage(String imgFilePath);

        abstract void submitBikeInfo(String launchType, String linkman, String phone,
                                     String contactAddress, String companyName, String idCardFront, String idCardBack,
                                     String zone, String bicycleCount, String unitPrice);

        abstract void loadBikePrice();
    }
}
