/*
 * Runs the two requests for the phone-change screen on one shared pipeline. It shows loading when
 * the request starts, runs the work on the io scheduler, and delivers results on the main thread.
 * The subscription is dropped when the activity is destroyed. Responses are sorted by their code.
 * A code of 200 calls the success callback, 500 shows a fixed message, 401 opens HomeActivity, and
 * any other code shows the server's message. Code-request failures go to onCodeError, which
 * unlocks the phone inputs. Failures of the change request only show a toast, so the submit button
 * stays usable for another try.
 */
package com.zenlero.gxcx.ui.my.modifyphone;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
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
    public void onStart() {

    }

    /**
     * 发送验证码
     *
     * @param mobile
     */
    @Override
    protected void sendCode(String mobile) {
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no callback
        // reaches a view that has been torn down.
        model.sendCode(mobile)
                .compose(this.activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the request is made, on the thread that subscribes, which is
                        // the caller's thread.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A socket timeout gets its own message; every other error shows the
                        // generic string resource.
                        if (e instanceof SocketTimeoutException) {
                            view.onCodeError("请求超时");
                        } else {
                            view.onCodeError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleResult(simpleData);
                    }

                    public void handleResult(SimpleData pData) {
                        // Logs the whole response before it is dispatched.
                        KLog.a(pData);
                        // For example, a response with code 403 falls to the default branch. Its
                        // msg is shown and the phone inputs are unlocked.
                        switch (pData.getCode()) {
                            case 200:
                                //成功
                                view.onCodeSent();
                                view.hideLoading();
                                break;
                            case 500:
                                //异常
                                view.onCodeError("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                //登录过期，多端登录
                                view.hideLoading();
                                // In the 401 branch onCodeError is not called, so the phone field
                                // and get-code button stay locked. HomeActivity is started with
                                // multi_login_args set to 1.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.onCodeError(pData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    /**
     * 提交号码修改请求
     *
     * @param telephone
     * @param code
     */
    @Override
    protected void changePhone(String telephone, String code) {
        // Concatenating with "" turns the member id into the String the model expects; an id of 42
        // becomes "42".
        model.changePhone(telephone, code, "" + App.member.getId())
                .compose(this.activity.bindUntilEvent(ActivityEvent.DESTROY))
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
                        // Only a toast is shown here. Input states are left unchanged, so the user
                        // can submit again.
                        if (e instanceof SocketTimeoutException) {
                            view.showToast("请求超时");
                        } else {
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleResult(simpleData);
                    }

                    public void handleResult(SimpleData pData) {
                        switch (pData.getCode()) {
                            case 200:
                                //成功
                                view.onChangeSuccess();
                                view.hideLoading();
                                break;
                            case 500:
                                //异常
                                view.showToast("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                //登录过期，多端登录
                                view.hideLoading();
                                // Uses the same login-expired handling as the code request:
                                // loading is hidden and HomeActivity opens with multi_login_args
                                // set to 1.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showToast(pData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
