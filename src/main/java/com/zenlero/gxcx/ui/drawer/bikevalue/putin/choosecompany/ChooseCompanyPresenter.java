/*
 * Loads company data through the model and passes it to the view. The chain ends when the activity
 * is destroyed, runs on the IO scheduler so the model's wait stays off the UI thread, and switches
 * to the main thread before touching the view. Errors and non-200 codes become messages, while 401
 * opens HomeActivity instead.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.choosecompany;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooseCompanyPresenter extends ChooseCompanyContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    @Override
    void loadCompanies() {
        // Because of subscribeOn(Schedulers.io()) the model's blocking map runs on an IO thread;
        // observeOn then moves onNext and onError back to the main thread for the view.
        model.fetchCompanies()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A SocketTimeoutException gets the fixed timeout text; anything else gets
                        // the requesting_error string resource.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(SimpleData data) {
                        handleResult(data);
                    }

                    public void handleResult(SimpleData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.showData(data);
                                break;

                            case 401:
                                Intent intent = new Intent(activity, HomeActivity.class);
                                // HomeActivity starts with multi_login_args set to 1 and the
                                // NEW_TASK flag; the view gets no error call for this code.
                                intent.putExtra("multi_login_args", 1);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                break;

                            case 500:
                                view.showError("服务器走神了");
                                break;

                            default:
                                // Any other code shows the server's own message from getMsg.
                                view.showError(data.getMsg());
                                break;
                        }
                    }
                });
    }
}
