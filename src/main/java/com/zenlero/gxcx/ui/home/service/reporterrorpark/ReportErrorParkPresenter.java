/*
 * Runs the report request and maps its outcome onto the view. The model's Observable runs on the
 * io scheduler, delivers on the main thread and is bound to the activity's lifecycle. Loading
 * shows on subscribe and is hidden on every error and on each response code. Code 200 calls
 * onSubmitSuccess; 401 opens HomeActivity with "multi_login_args" set to 1; 500 shows a fixed
 * message; any other code shows the server's msg. Transport errors show a timeout message or a
 * generic one.
 */
package com.zenlero.gxcx.ui.home.service.reporterrorpark;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportErrorParkPresenter extends ReportErrorParkContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDetach() {

    }


    @Override
    void submitReport(String lon, String lat, String bicycleNumber, String data,String dataFile) {
        model.submitReport(lon, lat, bicycleNumber, data,dataFile)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs when subscribe is called, on the caller's thread, before
                        // the io work begins.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // A SocketTimeoutException gets its own message; every other failure gets
                        // the generic request-error string.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so the response is cast to
                        // SimpleData here.
                        handleResult((SimpleData) o);

                    }

                    public void handleResult(SimpleData simpleData) {
                        int code = simpleData.getCode();
                        switch (code) {
                            case 200:
                                // The success callback runs first. Its 500 ms delayed finish
                                // leaves time for hideLoading.
                                view.onSubmitSuccess();
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                // A 401 sends the user to HomeActivity with "multi_login_args" set
                                // to 1, and this screen is not finished.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.showMessage("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showMessage(simpleData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }


                });
    }
}
