/*
 * Fetches the activity list for the logged-in member by passing App.member's id, turned into a
 * string, to the API service; App.member must be set. init does nothing.
 */
package com.zenlero.gxcx.ui.home.message.event;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.ActivityData;

import rx.Observable;

public class EventModel implements EventContract.Model {
    @Override
    public void init() {

    }

    @Override
    public Observable<ActivityData> fetchActivities() {
        return ApiClient.getInstance().getApiService().getActivityList("" + App.member.getId());
    }
}
