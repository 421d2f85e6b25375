/*
 * Loads the member's cards for the card screen and turns each reply code into view calls.
 * requestMyCards runs the query on the io scheduler and delivers on the main thread. It
 * unsubscribes at the lifecycle event that matches the one it was subscribed in.
 * SimpleResultSubscriber handles replies that carry a SimpleData code and reaches the view and
 * activity through its presenter field. On code 200 it asks the view to open refund.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * view, model and activity are inherited from BasePresenter through CardContract.Presenter and
 * must be attached before requestMyCards runs.
 */
public class CardPresenter extends CardContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 查询我持有的卡
     */
    @Override
    protected void requestMyCards(){
        // bindToLifecycle ends the request at the event opposite the one it was subscribed in, so
        // calling it from onResume ends it at onPause rather than at onDestroy.
        model
                .getMyCards(App.member.getId() + "")
                .compose(activity.<MyCardData>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            view.showLoadError("请求超时");
                        } else {
                            view.showLoadError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        // Load failures go to showLoadError; showErrorMessage is kept for the
                        // SimpleResultSubscriber replies.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMyCardData((MyCardData) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    public void handleMyCardData(MyCardData data) {
                        switch (data.getCode()) {
                            case 200:
                                // The cards are shown before the dialog is hidden, and every
                                // branch of this handler closes the dialog.
                                view.showMyCard(data);
                                view.hideLoading();

                                break;
                            case 500:
                                view.hideLoading();
                                view.showLoadError("服务器走神了");
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showLoadError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }

                });
    }

    /**
     * Static, so it holds no implicit presenter reference; the presenter field is its only link
     * and must be set before subscribing, or onStart fails with a NullPointerException.
     */
    static class SimpleResultSubscriber extends Subscriber {
        CardPresenter presenter;
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            presenter.view.hideLoading();
            if (e instanceof SocketTimeoutException) {
                presenter.view.showErrorMessage("请求超时");
            } else {
                presenter.view.showErrorMessage(ResourceUtils.getString(R.string.requesting_error));
            }
        }

        @Override
        public void onNext(Object o) {
            handleSimpleResult((SimpleData) o);
        }

        @Override
        public void onStart() {
            super.onStart();
            presenter.view.showLoadingWithTitle("请求中");
        }

        public void handleSimpleResult(SimpleData data) {
            // The dialog is closed first for every code, so no branch below hides it; a 409, for
            // example, only passes the server msg to showConflict.
            presenter.view.hideLoading();
            switch (data.getCode()) {
                case 200:
                    presenter.view.openRefund();

                    break;
                case 500:
                    presenter.view.showErrorMessage("服务器走神了");
                    break;
                case 409:
                    presenter.view.showConflict(data.getMsg());
                    break;
                case 401:
                    // This 401 path does not hide loading itself, because that already happened at
                    // the top of the handler.
                    Intent intent = new Intent(presenter.activity, HomeActivity.class);
                    intent.putExtra("multi_login_args", 1);
                    presenter.activity.startActivity(intent);
                    break;

                default:
                    presenter.view.showErrorMessage(data.getMsg());
                    break;
            }
        }
    }
}
