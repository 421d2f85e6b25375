/*
 * Sends the refund request and maps its result onto the view. The Observable is bound to the
 * activity's lifecycle, subscribed on the IO scheduler and observed on the main thread, so every
 * view call below runs on the UI thread. onStart shows loading before the request goes out, each
 * outcome path then hides it, and the response code chooses which view callback runs.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.refund;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.net.NCardRefundData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardRefundPresenter extends CardRefundContract.Presenter {
    @Override
    void requestRefund() {
        // bindUntilEvent(DESTROY) ends the subscription if the activity is destroyed before the
        // response arrives, so no callback reaches a destroyed view.
        model.refundCard()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NCardRefundData>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        // Timeouts get a fixed timeout message of their own; any other failure
                        // gets the generic string resource.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        // Loading is hidden after the message is queued, so the user sees the
                        // error text even when the request fails.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NCardRefundData data) {
                        handleResult(data);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Subscriber.onStart runs on the thread that calls subscribe, before the
                        // request starts, so loading shows before any result.
                        view.showLoadingWithTitle("请求中");
                    }

                    public void handleResult(NCardRefundData data) {
                        // data must be non-null. For example, a code of 409 passes data.getMsg()
                        // to openAccountException, which opens the exception screen and finishes
                        // this one.
                        switch (data.getCode()) {
                            case 200:
                                // onRefundSuccess starts the next screen and finishes this one
                                // before hideLoading runs.
                                view.onRefundSuccess();
                                view.hideLoading();
                                break;
                            case 401:
                                // Logged in elsewhere: back to the home screen with the multi-login flag
                                view.hideLoading();
                                // This branch only hides loading and opens HomeActivity with the
                                // flag set to 1; this screen is not finished here.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 409:
                                view.openAccountException(data.getMsg());
                                view.hideLoading();
                                break;
                            // A 500 code shows a fixed server-error text instead of the response
                            // message.
                            case 500:
                                view.showError("服务器走神了");
                                view.hideLoading();
                                break;
                            // Any other code, for example 403, shows the server's msg exactly as
                            // returned.
                            default:
                                view.showError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    /**
     * Empty, so nothing runs when the presenter starts; the request is sent only when
     * requestRefund is called.
     */
    @Override
    public void onStart() { }

    @Override
    public void onInit() { }
}
