/*
 * Runs the nickname update. The model's Observable is subscribed on the io scheduler, its result
 * is observed on the main thread, and the subscription ends when the activity is destroyed.
 * Loading is shown at start and hidden on every outcome except a 401 reply. A 200 reply calls
 * onNicknameUpdated, a 401 opens HomeActivity with multi_login_args set to 1, and any other code
 * or error shows a toast.
 */
package com.zenlero.gxcx.ui.my.nickname;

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

public class ModifyNicknamePresenter extends ModifyNicknameContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    protected void updateNickname(String nickname) {
        model.updateNickname(nickname)
                .compose(activity.<SimpleData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs synchronously inside subscribe() on the caller's thread,
                        // here the click handler's, not through observeOn.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout gets its own message; any other failure shows the
                        // requesting_error string.
                        if (e instanceof SocketTimeoutException) {
                            view.showToast("请求超时");
                        } else {
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.onNicknameUpdated();
                                view.hideLoading();
                                break;
                            case 500:
                                view.showToast("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                // Loading stays visible here, and this screen is not finished;
                                // HomeActivity is started with multi_login_args = 1.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            // Example: a reply with code 404 and msg "x" lands here and toasts
                            // "x".
                            default:
                                view.showToast(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
