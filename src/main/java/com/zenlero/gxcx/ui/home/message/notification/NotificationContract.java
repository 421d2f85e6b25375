/*
 * Declares the notification screen's MVP roles. The model supplies an Observable of NotifyData,
 * the presenter's loadNotifications fetches it, and the view receives either the data or an error
 * message.
 */
package com.zenlero.gxcx.ui.home.message.notification;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.NotifyData;

import rx.Observable;

public interface NotificationContract {
    interface View extends LoadingView {

        void showNotifications(NotifyData data);

        void showError(String msg);
    }

    interface Model extends BaseModel {

        Observable<NotifyData> fetchNotifications();

    }

    abstract class Presenter extends BasePresenter<NotificationContract.View, NotificationContract.Model> {
        abstract void loadNotifications();
    }

}
