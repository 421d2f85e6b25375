/*
 * Defines the model–view–presenter contract for the trip list: the model fetches one page as an
 * Observable, the presenter loads a page, and the view receives that page's data or an error
 * message.
 */
package com.zenlero.gxcx.ui.drawer.journey;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.TMemberItinerary;

import rx.Observable;

/**
 * 我的行程
 */

public interface JourneyContract {

    interface Model extends BaseModel {
        Observable<TMemberItinerary> requestJourneys(int page);
    }

    interface View extends LoadingView {
        void showJourneyData(TMemberItinerary.InnerJourneyData data);
        void showError(String message);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        abstract void loadJourneys(int page);
    }

}
