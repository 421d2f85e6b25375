/*
 * Drives the four profile updates (avatar, sex, birthday and location). Each one subscribes to the
 * matching model Observable and turns the reply into calls on the view. Every chain runs its
 * request on the io scheduler, delivers on the main thread and is dropped when the activity
 * reaches DESTROY. Each subscriber shows the loading view when it starts and hides it on every
 * path that ends it. The code field is mapped the same way in all four: 200 reports success, 500
 * and unknown codes show an error, and 401 opens HomeActivity with multi_login_args set to 1.
 */
package com.zenlero.gxcx.ui.my;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.AvatarData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * UserInfoPresenter
 */

public class UserInfoPresenter extends UserInfoContract.Presenter {
    /**
     * No setup is needed, since each update method builds its own subscription when it is called.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    @Override
    protected void uploadAvatar(String path) {
        // bindUntilEvent(DESTROY) unsubscribes the chain when the activity is destroyed, so no
        // view callbacks arrive after that. unsubscribeOn(io) keeps the teardown of the request on
        // the io scheduler rather than the thread that unsubscribes.
        model.uploadAvatar(path)
                .compose(activity.<AvatarData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AvatarData>() {
                    @Override
                    public void onStart() {
                        // In RxJava 1, onStart runs synchronously inside subscribe on the calling
                        // thread, not through observeOn. That makes the loading view appear before
                        // the request is sent.
                        super.onStart();
                        view.showLoading();
                    }

                    // Left empty because onNext already handled the single reply and hid the
                    // loading view.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only SocketTimeoutException gets the fixed timeout text. Any other
                        // Throwable shows the requesting_error string resource.
                        if (e instanceof SocketTimeoutException) {
                            view.showAvatarError("请求超时");
                        } else {
                            view.showAvatarError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(AvatarData avatarData) {
                        // handleResult is declared on this anonymous subscriber, so each update
                        // method carries its own copy of the code mapping.
                        handleResult(avatarData);
                    }

                    public void handleResult(AvatarData avatarData) {
                        // The branch is chosen by the code field of the response bean. For
                        // example, 500 shows a fixed server message, while 403 falls to default
                        // and shows the bean's msg.
                        switch (avatarData.getCode()) {
                            case 200:
                                // On code 200 getData() is dereferenced without a check, and the
                                // new avatar value is passed to the view.
                                view.onAvatarUploaded(avatarData.getData().getAvatar());
                                view.hideLoading();
                                break;
                            case 500:
                                view.showAvatarError("服务器走神了");
                                view.hideLoading();
                                break;
                            // No error text is shown. Loading is hidden first, then HomeActivity
                            // is started with multi_login_args set to 1, and this screen is not
                            // finished here.
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                // The message comes from the server as-is, so its wording is not
                                // controlled by the app.
                                view.showAvatarError(avatarData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void updateSex(String sex) {
        // Same scheduling and lifecycle binding as uploadAvatar; only the error and success
        // callbacks on the view differ.
        model.updateSex(sex).compose(activity.<SimpleData>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (e instanceof SocketTimeoutException) {
                            view.showSexError("请求超时");
                        } else {
                            view.showSexError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleResult(simpleData);
                    }

                    public void handleResult(SimpleData data) {
                        // Only this handler logs the whole reply, through its toString, before
                        // branching on the code.
                        KLog.a(data.toString());
                        switch (data.getCode()) {
                            case 200:
                                // onSexUpdated takes no argument, so the view must use the value
                                // it sent to refresh its display.
                                view.onSexUpdated();
                                view.hideLoading();
                                break;
                            case 500:
                                view.showSexError("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showSexError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void updateBirthday(String birthday) {
        // The birthday string goes to the model unchanged, so any format rules belong to the
        // caller or the server.
        model.updateBirthday(birthday).compose(activity.<SimpleData>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (e instanceof SocketTimeoutException) {
                            view.showBirthdayError("请求超时");
                        } else {
                            view.showBirthdayError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleResult(simpleData);
                    }

                    public void handleResult(SimpleData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.onBirthdayUpdated();
                                view.hideLoading();
                                break;
                            case 500:
                                view.showBirthdayError("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showBirthdayError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void updateZone(String province, String city, String district) {
        // province, city and district are passed straight through, and the model maps them to the
        // service's updateLocation.
        model.updateZone(province, city, district).compose(activity.<SimpleData>bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (e instanceof SocketTimeoutException) {
                            view.showZoneError("请求超时");
                        } else {
                            view.showZoneError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleResult(simpleData);
                    }

                    public void handleResult(SimpleData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.onZoneUpdated();
                                view.hideLoading();
                                break;
                            case 500:
                                view.showZoneError("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showZoneError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
