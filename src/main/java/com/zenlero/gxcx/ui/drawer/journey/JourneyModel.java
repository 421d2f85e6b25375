/*
 * Fetches one page of trips from the API service for the current member, sending the member's id
 * as a string together with the page number.
 */
package com.zenlero.gxcx.ui.drawer.journey;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.api.ApiClient;
import com.zenlero.gxcx.bean.TMemberItinerary;

import rx.Observable;

/**
 * 我的行程
 *
 */

public class JourneyModel implements JourneyContract.Model{

    @Override
    public void init() {

    }

    @Override
    public Observable<TMemberItinerary> requestJourneys(int page) {
        return ApiClient.getInstance().getApiService().getItinerary(App.member.getId() + "", page);
    }

}
