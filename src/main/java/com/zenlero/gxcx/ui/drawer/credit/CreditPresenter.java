/*
 * Runs one credit history request per call to loadCredits. The model's observable is subscribed on
 * the io scheduler, delivered on the main thread and stopped when the activity is destroyed. The
 * subscriber shows loading when it starts, then routes the response to the view according to its
 * code, or turns a failure into a message.
 */
package com.zenlero.gxcx.ui.drawer.credit;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.CreditData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditPresenter extends CreditContract.Presenter {
    public void loadCredits(int page) {
        model.fetchCredits(page)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before any response arrives, so the view learns of the request
                        // first.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // A timeout gets its own message; any other failure uses the generic
                        // requesting_error string.
                        if (throwable instanceof SocketTimeoutException){
                            view.showError("请求超时");
                        }else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so each item is cast to CreditData here.
                        handleResult((CreditData) o);
                    }

                    public void handleResult(CreditData creditData) {
                        // Only code 200 passes data to the view; every other code passes at most a
                        // message.
                        switch (creditData.getCode()) {
                            case 200:
                                view.showCredits(creditData);
                                view.hideLoading();
                                break;
                            case 401:
                                // logged in elsewhere: back to the home screen
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            // A 500 response shows a fixed message instead of the server's msg.
                            case 500:
                                view.hideLoading();
                                view.showError("服务器走神了");
                                break;
                            // Any other code shows the message sent by the server.
                            default:
                                view.showError(creditData.getMsg());
                                view.hideLoading();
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
