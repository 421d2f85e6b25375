/*
 * Loads the bike-value data through the inherited model and shows it on the inherited view, using
 * the hosting activity for lifecycle binding and navigation. The fetch runs on the IO scheduler,
 * and results come back on the Android main thread. The view's loading indicator is shown when the
 * subscription starts and hidden on every result branch and on error. The response status code
 * picks which view callback or navigation follows.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TreasureData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeValuePresenter extends BikeValueContract.Presenter{

    /**
     * The compose step ties the subscription to the activity lifecycle, so it is dropped on
     * DESTROY. After that, no view callback fires. Observing on the main thread is what lets every
     * view call below touch the UI.
     */
    public void loadBikeValue() {
        model.fetchTreasure()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The loading indicator is hidden before the message is shown. A socket
                        // timeout gets its own text, and any other failure uses the generic string
                        // resource.
                        if (e instanceof SocketTimeoutException) {
                            view.onError("请求超时");
                        } else {
                            view.onError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is assumed to be a TreasureData, and any other type
                        // fails this cast.
                        handleTreasureData((TreasureData)o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // This runs on the subscribing thread as soon as subscribe is called,
                        // before the IO work starts. So the loading indicator is visible for the
                        // whole request.
                        view.showLoading();
                    }

                    /**
                     * 按状态码处理返回数据
                     */
                    public void handleTreasureData(TreasureData response) {
                        int statusCode = response.getCode();
                        // The 200 branch hands the payload to the view. The 401 branch opens
                        // HomeActivity with extra "multi_login_args" set to 1 and shows no error.
                        // The 500 branch shows a fixed message. Any other code shows the server's
                        // msg, so a 403 displays response.getMsg().
                        switch (statusCode) {
                            case 200:
                                view.onTreasureLoaded(response.getData());
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.onError("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.onError(response.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }
}
