/*
 * Defines the roles for the lock fault report. The model turns report fields into an Observable of
 * a simple server reply. The view shows success, messages and loading.
 */
package com.zenlero.gxcx.ui.home.service.cannotopenlock;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface CanNotOpenLockContract {
    abstract class Presenter extends BasePresenter<View, Model> {

    }

    interface Model extends BaseModel {
        /**
         * All values are strings. The photo path may be empty when no picture is sent.
         */
        Observable<SimpleData> submitReport(String lon,String lat,String bicycleNum,
                                            String content,String photoPath);
    }

    interface View extends LoadingView {
        void showSuccess();

        void showMessage(String message);
    }
}
