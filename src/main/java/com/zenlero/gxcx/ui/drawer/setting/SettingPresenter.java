/*
 * Runs the settings operations off the main thread and turns their results into view callbacks.
 * clearCache and logout subscribe and unsubscribe on the IO scheduler and observe on the main
 * thread, so every view call happens on the UI thread. Each shows loading in onStart and hides it
 * once the result or error has been handled.
 */
package com.zenlero.gxcx.ui.drawer.setting;

import android.content.Intent;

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

public class SettingPresenter extends SettingContract.Presenter {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    void clearCache() {

        // Bound until DESTROY, so a result that arrives after the activity is destroyed is
        // dropped.
        model.clearCache()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Reached only by errors outside the model's try block, because the model maps
                    // caught exceptions to false.
                    @Override
                    public void onError(Throwable e) {
                        view.onClearFailed();
                        view.hideLoading();

                    }

                    @Override
                    public void onNext(Boolean boo) {

                        handleClearResult(boo);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });

    }

    /**
     * true leads to onClearSuccess and false to onClearFailed, and loading is hidden after either
     * one.
     */
    public void handleClearResult(Boolean bool){
        if (bool) {
            view.onClearSuccess();
        } else {
            view.onClearFailed();
        }
        view.hideLoading();
    }

    @Override
    void logout() {
        // Unlike clearCache, this uses bindToLifecycle, which ends the subscription at the
        // lifecycle event matching the one at which it was made.
        model.logout()
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A timeout gets its own text and any other failure the shared
                    // requesting_error string; loading is hidden after the message.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException){
                            view.showError("请求超时");
                        }else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData data) {
                        handleLogoutResult(data);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    /**
     * The full reply is logged before branching on its code. Code 200 runs the local logout in
     * onLogoutSuccess and 500 shows a server error text. Code 401 opens HomeActivity with
     * "multi_login_args" 1 instead of completing the logout, and any other code shows the server's
     * message.
     */
    public void handleLogoutResult(SimpleData data){
        KLog.a(data.toString());
        switch (data.getCode()){
            case 200:
                view.onLogoutSuccess();
                view.hideLoading();
                break;
            case 500:
                view.showError("服务器走神了");
                view.hideLoading();
                break;
            case 401:{
                view.hideLoading();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("multi_login_args", 1);
                activity.startActivity(intent);
                break;
            }
            default:
                view.showError(data.getMsg());
                view.hideLoading();
                break;
        }

    }
}
