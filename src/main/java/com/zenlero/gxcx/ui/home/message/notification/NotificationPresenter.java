/*
 * Loads notifications for the view. It subscribes to the model's request on an IO thread, delivers
 * results on the main thread, and stops when the activity is destroyed. The server's code field
 * decides whether the view gets the data or an error message, or whether the app opens the home
 * screen on 401.
 */
package com.zenlero.gxcx.ui.home.message.notification;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.NotifyData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NotificationPresenter extends NotificationContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    void loadNotifications() {
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no callback
        // reaches a view that is gone.
        model.fetchNotifications()
                .compose(activity.<NotifyData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NotifyData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timeouts get their own message; any other failure uses the generic
                        // requesting_error string.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(NotifyData data) {
                        // The server reports its own status in the body, so a successful response
                        // can still end in showError.
                        switch (data.getCode()) {
                            case 200:
                                view.showNotifications(data);
                                break;
                            // Starts HomeActivity with extra multi_login_args set to 1 and calls
                            // nothing on the view.
                            case 401:
                                // 401：跳转首页并标记多端登录
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                break;
                            // Any other code shows the server's own message text.
                            default:
                                view.showError(data.getMsg());
                                break;
                        }
                    }
                });
    }
}
