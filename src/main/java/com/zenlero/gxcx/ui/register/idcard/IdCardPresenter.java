/*
 * Runs the registration request and turns its outcome into view calls. registerIdCard subscribes
 * to the model's Observable, delivers results on the main thread and is cut off with the
 * activity's lifecycle. A reply is split by its code: 200 stores the returned user info as the
 * current member and persists it, while 500 and other codes show a message. Network errors show a
 * timeout message or a generic one. Every path ends with view.hideLoading.
 */
package com.zenlero.gxcx.ui.register.idcard;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdCardPresenter  extends IdCardContract.Presenter{
    @Override
    public void onStart() {

    }

    @Override
    public void onInit() {

    }

    @Override
    protected void registerIdCard(String account, String password, String idCard) {
        KLog.a("showLoadingView");
        // subscribeOn puts the network call on the IO scheduler and observeOn moves the callbacks
        // to the main thread, so every view method is called there.
        model.registerIdCard(account,password,idCard)
                .compose(activity.<LoginData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        KLog.a("onStart");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        // Only a SocketTimeoutException gets its own message; any other Throwable
                        // gets the requesting_error string.
                        if(e instanceof SocketTimeoutException){
                            view.showMessage("请求超时");
                        }else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(LoginData data) {
                        handleLoginData(data);
                    }

                    private void handleLoginData(LoginData data) {
                        switch (data.getCode()){
                            case 200:
                                // App.member is set and saved before the view hears of success, so
                                // the view can already read the new member.
                                App.member = data.getData().getUserInfo();
                                DataManager.getInstance().saveMember(App.member);
                                view.onRegisterSuccess(data);
                                view.hideLoading();
                                break;
                            case 500:
                                view.showMessage("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showMessage(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
