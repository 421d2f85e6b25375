/*
 * Ties together the report screen's MVP parts. The model turns the form fields into an Observable
 * of SimpleData, the presenter runs it, and the view gets either a success callback or a message.
 */
package com.zenlero.gxcx.ui.home.service.reporterrorpark;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface ReportErrorParkContract  {
    interface Model extends BaseModel {

        /**
         * dataFile is a local file path and may be null or empty when no photo was chosen.
         */
        Observable<SimpleData> submitReport(String lon,String lat,String bicycleNumber,String data,String dataFile);
    }

    interface View extends LoadingView {

        void showMessage(String message);

        void onSubmitSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        abstract void submitReport(String lon,String lat,String bicycleNumber,String data,String dataFile);
    }
}
