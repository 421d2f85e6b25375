/*
 * Requests lock data for a quick unlock and reports the outcome to the view. The model call runs
 * on an IO thread with results on the main thread, is cut off when the activity is destroyed, and
 * adds the current member's id. The server's code decides between passing the data on, opening the
 * home screen on 401, or showing a generic error.
 */
package com.zenlero.gxcx.ui.home.openlock.fastopen;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.LockEncryptData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FastOpenPresenter extends FastOpenContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    protected void openLock(String bikeNo, String deviceId, String mac, double lat, double lng) {
        // App.member must be set; its id is turned into a string by appending an empty string.
        model.requestLock(bikeNo, deviceId, mac, lat, lng, App.member.getId()+"")
                .compose(activity.<LockEncryptData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LockEncryptData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception's toString text, class name included, is both logged and
                        // shown to the user unchanged.
                        KLog.a(e.toString());
                        view.showError(e.toString());
                    }

                    @Override
                    public void onNext(LockEncryptData data) {
                        switch (data.getCode()) {
                            case 200:
                                // On success the data is handed over before the loading indicator
                                // is hidden.
                                KLog.a("获取数据成功");
                                view.showLockData(data);
                                view.hideLoading();
                                break;
                            // Starts HomeActivity with extra multi_login_args set to 1 and calls
                            // nothing on the view.
                            case 401:
                                // 401：跳转首页并标记多端登录
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            // Every code other than 200 and 401 shows the generic requesting_error
                            // string, not the server's message.
                            default:
                                view.showError(ResourceUtils.getString(R.string.requesting_error));
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
