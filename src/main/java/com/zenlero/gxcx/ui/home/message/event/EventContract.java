/*
 * Links the parts of the event list screen: the model returns activity data as an Observable, the
 * presenter drives the request, and the view receives either the data or an error message.
 */
package com.zenlero.gxcx.ui.home.message.event;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.ActivityData;

import rx.Observable;

public interface EventContract {

    abstract class Presenter extends BasePresenter<View, Model> {
    }

    interface Model extends BaseModel {

        Observable<ActivityData> fetchActivities();
    }

    interface View extends LoadingView {

        void showActivities(ActivityData data);

        void showError(String error);
    }
}
