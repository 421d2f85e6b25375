/*
 * Runs the phone-change request and turns its result into view calls. The request runs on an io
 * thread and its result is delivered on the main thread. It is cut off when the activity is
 * destroyed, and the view is then not called. Loading is shown when the subscriber starts and
 * hidden in the outcome branches, because onCompleted does nothing.
 */
package com.zenlero.gxcx.ui.login.modifyphone;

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

public class ModifyPhonePresenter extends ModifyPhoneContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    void submitModifyPhone(String name, String idCard, String oldPhone, String newPhone) {
        model.modifyPhone(name, idCard, oldPhone, newPhone)
                .compose(activity.<SimpleData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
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
                        // A socket timeout gets its own message; any other failure gets the
                        // generic requesting_error string.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        // The response code picks the outcome: 200 is success and 500 gets a fixed
                        // server message. Any other code except 401 shows the server's own msg
                        // text, so a 403 shows whatever message came with it.
                        switch (simpleData.getCode()) {
                            case 200:
                                view.onModifySuccess();
                                view.hideLoading();
                                break;
                            case 401:
                                // A 401 code opens HomeActivity with multi_login_args set to 1
                                // instead of reporting an error on this screen.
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
