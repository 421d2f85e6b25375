package com.zenlero.gxcx.ui.login;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.storage.DataManager;
import com.zenlero.gxcx.bean.LoginData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.a.a_2;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void onInit() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    protected void requestCode(String phone) {
        ((LoginContract.Model)view).requestCode(phone)
                .compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onCompleted() {
                        a_2.a("onComplete");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        model.showProgress("获取短信验证码中");
                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.a(e.toString());
                        if (e instanceof SocketTimeoutException){
                            model.onCodeError("请求超时");
                        }else {
                            model.onCodeError(ResourceUtils.getString(R.string.requesting_error));
                        }

                        model.hideProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCodeResult((SimpleData)o);
                    }

                    public void handleCodeResult(SimpleData loginData) {

                                switch (loginData.getCode()) {
                                    case 200:

                                        model.onCodeSent();
                                        model.hideProgress();
                                        break;
                                    case 500:
                                        model.showError("服务器走神了");
                                        model.hideProgress();
                                        break;
                                    default:
                                        model.showError(loginData.getMsg());
                                        model.hideProgress();
                                        break;
                                }
                            }
                        });
    }

    @Override
    protected void requestVoiceCode(String phone) {
        ((LoginContract.Model)view).requestVoiceCode(phone)
                .compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onCompleted() {
                        model.hideProgress();
                    }
                    @Override
                    public void onError(Throwable e) {
                        a_2.a(e.toString());
                        if (e instanceof SocketTimeoutException){
                            model.showError("请求超时");
                        }else {
                            model.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        model.hideProgress();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        model.showProgress("获取语音验证码中");
                    }

                    @Override
                    public void onNext(Object o) {
                        handleVoiceResult((SimpleData)o);
                    }

                    public void handleVoiceResult(SimpleData loginData) {

                        switch (loginData.getCode()) {
                            case 200:
                                model.onVoiceCodeSent();
                                model.hideProgress();
                                break;
                            case 500:
                                model.showError("服务器走神了");
                                model.hideProgress();
                                break;
                            default:
                                model.showError(loginData.getMsg());
                                model.hideProgress();
                                break;
                        }
                    }

                });


    }

    @Override
    protected void login(String phone, String code) {
        a_2.a("showLoadingView");

        ((LoginContract.Model)view).login(phone, code)
                .compose(activity.bindLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        a_2.a("onStart");

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        a_2.a(e.toString());

                        if (e instanceof SocketTimeoutException){
                            model.onLoginError("请求超时");
                        }else {
                            model.onLoginError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        model.hideProgress();
                    }

                    @Override
                    public void onNext(LoginData loginData) {
                        handleLoginResult(loginData);
                    }

                            public void handleLoginResult(LoginData loginData) {

                                switch (loginData.getCode()) {

                                    case 200:
                                        App.member = loginData.getData().getUserInfo();
                                        DataManager.getInstance().saveMember(App.member);
                                        model.onLoginSuccess();

                                        model.hideProgress();

                                        break;
                                    case 500:
                                        model.onLoginError("服务器走神了");
                                        model.hideProgress();
                                        break;
                                    default:
                                        model.onLoginError(loginData.getMsg());
                                        model.hideProgress();
                                        break;
                                }
                            }
                        });

    }


}
