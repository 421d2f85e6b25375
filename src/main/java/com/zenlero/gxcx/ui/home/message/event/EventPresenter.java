/*
 * Runs the activity fetch for EventActivity and turns its result into view calls. loadData
 * subscribes on the io scheduler, delivers on the main thread and unsubscribes when the activity
 * is destroyed. The response code decides the outcome: 200 hands the data to the view, 500 and any
 * other code report an error, and 401 opens HomeActivity. Each call starts a fresh request.
 */
package com.zenlero.gxcx.ui.home.message.event;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.ActivityData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventPresenter extends EventContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    public void loadData() {
        model.fetchActivities()
                .compose(activity.<ActivityData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityData>() {
                    // In RxJava, a Subscriber's onStart runs on the subscribing thread before any
                    // item arrives, so showLoading is called before the request completes.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A socket timeout gets its own fixed message, and every other failure
                        // uses the requesting_error string. The view then decides what to show
                        // from its refresh state.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(ActivityData data) {
                        this.handleResponse(data);
                    }

                    public void handleResponse(ActivityData data) {
                        // Only 200 passes data on. For 401 the view gets neither showActivities
                        // nor showError; instead HomeActivity is started with multi_login_args set
                        // to 1.
                        switch (data.getCode()) {
                            case 200:
                                KLog.a("获取数据成功");
                                view.showActivities(data);
                                view.hideLoading();
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent i = new Intent(activity, HomeActivity.class);
                                i.putExtra("multi_login_args", 1);
                                activity.startActivity(i);
                                break;
                            default:
                                // Codes other than 200, 500 and 401 show the server's own message
                                // from getMsg.
                                view.showError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
