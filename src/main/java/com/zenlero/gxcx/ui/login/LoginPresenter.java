/*
 * Runs the three login-screen requests from LoginModel on the io scheduler, observes them on the
 * main thread and turns each outcome into LoginContract.View callbacks. Each request has the same
 * shape: reply code 200 is success, 500 gets a fixed server-error message, any other code shows
 * the server's own message, a SocketTimeoutException gets a timeout message, and other errors get
 * a string resource. The SMS and voice requests start their own loading dialog in onStart; login
 * relies on the activity's showLoading. A successful login stores the returned user in App.member
 * and saves it through DataManager before the view is told.
 */
package com.zenlero.gxcx.ui.login;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Network errors go to onCodeError, which also resets the button label, while non-200 replies
     * go to showError.
     */
    @Override
    protected void requestCode(String phone) {
        model.requestCode(phone)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onCompleted() {
                        KLog.a("onComplete");
                    }

                    // In RxJava 1, Subscriber.onStart runs on the subscribing thread before any
                    // emission, here the main thread of the click handler, so the dialog appears
                    // at once.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("获取短信验证码中");
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        if (e instanceof SocketTimeoutException){
                            view.onCodeError("请求超时");
                        }else {
                            view.onCodeError(ResourceUtils.getString(R.string.requesting_error));
                        }

                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData o) {
                        handleCodeResult((SimpleData)o);
                    }

                    // With code 200, onCodeSent starts the 60-second countdown. With code 400, for
                    // example, the default branch toasts whatever message the server returned.
                    public void handleCodeResult(SimpleData loginData) {

                                switch (loginData.getCode()) {
                                    case 200:

                                        view.onCodeSent();
                                        view.hideLoading();
                                        break;
                                    case 500:
                                        view.showError("服务器走神了");
                                        view.hideLoading();
                                        break;
                                    default:
                                        view.showError(loginData.getMsg());
                                        view.hideLoading();
                                        break;
                                }
                            }
                        });
    }

    /**
     * Differs from requestCode in two ways: network errors go through showError, so the button
     * label is not reset, and onCompleted also hides the loading view.
     */
    @Override
    protected void requestVoiceCode(String phone) {
        model.requestVoiceCode(phone)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, which already hid the loading view, so on success it
                        // is hidden a second time.
                        view.hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        KLog.a(e.toString());
                        if (e instanceof SocketTimeoutException){
                            view.showError("请求超时");
                        }else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("获取语音验证码中");
                    }

                    @Override
                    public void onNext(SimpleData o) {
                        handleVoiceResult((SimpleData)o);
                    }

                    public void handleVoiceResult(SimpleData loginData) {

                        switch (loginData.getCode()) {
                            case 200:
                                // onVoiceCodeSent keeps the inputs locked for one minute rather
                                // than starting a countdown.
                                view.onVoiceCodeSent();
                                view.hideLoading();
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showError(loginData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }

                });


    }

    /**
     * No loading view is started here, because LoginActivity calls showLoading just before this
     * method.
     */
    @Override
    protected void login(String phone, String code) {
        KLog.a("showLoadingView");

        model.login(phone, code)
                .compose(activity.bindToLifecycle())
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

                        if (e instanceof SocketTimeoutException){
                            // onLoginError re-enables only the phone field on the screen.
                            view.onLoginError("请求超时");
                        }else {
                            view.onLoginError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(LoginData loginData) {
                        handleLoginResult(loginData);
                    }

                            public void handleLoginResult(LoginData loginData) {

                                switch (loginData.getCode()) {

                                    case 200:
                                        // App.member is set before onLoginSuccess, so the member
                                        // is in place when the activity posts its AccountEvent.
                                        App.member = loginData.getData().getUserInfo();
                                        DataManager.getInstance().saveMember(App.member);
                                        view.onLoginSuccess();

                                        // Hiding after onLoginSuccess still happens before the
                                        // screen leaves, because the activity waits 300 ms before
                                        // going home.
                                        view.hideLoading();

                                        break;
                                    case 500:
                                        view.onLoginError("服务器走神了");
                                        view.hideLoading();
                                        break;
                                    default:
                                        view.onLoginError(loginData.getMsg());
                                        view.hideLoading();
                                        break;
                                }
                            }
                        });

    }


}
