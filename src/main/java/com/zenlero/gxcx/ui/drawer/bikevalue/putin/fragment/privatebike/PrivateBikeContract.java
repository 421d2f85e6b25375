/*
 * Declares the Model, View and Presenter for the private-bike application: one photo upload and
 * one submission. Both return Observables from the Model, and their results go back to the View,
 * which also gets loading control through LoadingView.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NImageData;

import rx.Observable;

public interface PrivateBikeContract {

    interface Model extends BaseModel {
        /**
         * Eleven String parameters in a fixed order that the Presenter method mirrors. A reordered
         * argument still compiles but sends the wrong field.
         */
        Observable<SimpleData> submitApplication(String launchType, String contactName, String contactPhone, String contactWx, String contactAddr, String idCardFront, String idCardBack, String brand, String useYears, String bikeFront, String bikeBack);

        Observable<NImageData> uploadPhoto(String path);
    }

    interface View extends LoadingView {
        void onPhotoUploaded(NImageData nImageData);

        void onUploadFailure(String message);

        void onSubmitSuccess();

        void showMessage(String message);
    }

    /**
     * Both methods are package-private, so the implementing presenter and its callers must live in
     * this package.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void submitApplication(String launchType, String contactName, String contactPhone, String contactWx, String contactAddr, String idCardFront, String idCardBack, String brand, String useYears, String bikeFront, String bikeBack);

        abstract void uploadPhoto(String imagePath);
    }
}
