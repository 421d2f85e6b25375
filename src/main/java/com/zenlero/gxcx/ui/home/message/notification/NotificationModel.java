/*
 * Fetches the current member's notifications from the API service.
 */
package com.zenlero.gxcx.ui.home.message.notification;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.NotifyData;

import rx.Observable;

public class NotificationModel implements NotificationContract.Model {

    @Override
    public void init() {

    }

    @Override
    public Observable<NotifyData> fetchNotifications() {
        // The member id from App.member is turned into a string by appending an empty string, so
        // App.member must already be set.
        return ApiClient.getInstance().getApiService().getNotifications(App.member.getId()+"");
    }
}
