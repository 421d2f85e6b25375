/*
 * Loads one page of trips and routes the outcome to the view. The request runs on the IO
 * scheduler, results arrive on the main thread, and the subscription is cut when the activity is
 * destroyed. The response code picks the path: 200 hands the page data to the view, and 401 opens
 * the home screen with a multi-login flag. 500 shows a fixed error, and any other code shows the
 * server's own message. Transport failures become a timeout or generic error on the view.
 */
package com.zenlero.gxcx.ui.drawer.journey;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TMemberItinerary;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的行程
 *
 */


public class JourneyPresenter extends JourneyContract.Presenter{

    @Override
    void loadJourneys(int page) {
        // bindUntilEvent(DESTROY) drops any result that arrives after the activity is destroyed,
        // so neither the view nor the activity is called after that point.
        model.requestJourneys(page).compose(activity.<TMemberItinerary>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TMemberItinerary>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // Timeouts get their own message; every other failure shows the generic
                        // request-error string from resources.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(TMemberItinerary journeys) {
                        KLog.a("code" + journeys.getCode());
                        switch (journeys.getCode()) {
                            case 200:
                                view.showJourneyData(journeys.getData());
                                break;
                            case 401:
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                break;
                            // Any other code shows the message the server sent with the response.
                            default:
                                view.showError(journeys.getMsg());
                                break;
                        }
                    }
                });
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }
}
