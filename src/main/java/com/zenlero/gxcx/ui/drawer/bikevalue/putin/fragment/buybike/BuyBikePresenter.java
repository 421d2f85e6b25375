/*
 * Connects the model's two Observables to the view. Each request is bound to the fragment's
 * DESTROY event, runs on the io scheduler and is delivered on the main thread, so view callbacks
 * touch widgets on the UI thread. Price responses are sorted by their code before reaching the
 * view, while any submit result goes straight to success. In both flows, transport errors become
 * either a timeout message or a network message.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.buybike;

import android.content.Intent;

import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyBikePresenter extends BuyBikeContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    void loadPrice() {
        // Binding until DESTROY unsubscribes if the fragment is destroyed before the response, so
        // no callback reaches a destroyed view.
        model.fetchBikePrice()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NBikePriceData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a SocketTimeoutException gets the timeout text; every other error
                        // shows the generic network message.
                        if (e instanceof SocketTimeoutException) {
                            view.showPriceError("请求超时");
                        } else {
                            view.showPriceError("网络异常");
                        }
                    }

                    @Override
                    public void onNext(NBikePriceData baseModel) {
                        handlePriceResult(baseModel);
                    }
                });
    }

    private void handlePriceResult(NBikePriceData price) {
        // Code 200 shows the price and 500 shows a fixed server message. 401 opens HomeActivity
        // with multi_login_args set to 1 without calling the view, so the page keeps its loading
        // state. Any other code shows the server's own msg text.
        switch (price.getCode()) {
            case 200:
                view.showBikePrice(price);
                break;
            case 500:
                view.showPriceError("服务器走神了");
                break;
            case 401:
                Intent multiIntent = new Intent(activity, HomeActivity.class);
                multiIntent.putExtra("multi_login_args", 1);
                activity.startActivity(multiIntent);
                break;
            default:
                view.showPriceError(price.getMsg());
                break;
        }
    }

    @Override
    void submit() {
        model.submitOrder()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is shown as the subscription starts, before the model's wait
                        // begins.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted does nothing, so loading is hidden on both ends: here on
                        // error and in handleSubmitResult on success.
                        view.hideLoading();
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage("网络异常");
                        }
                    }

                    @Override
                    public void onNext(SimpleData data) {
                        handleSubmitResult(data);
                    }
                });
    }

    /**
     * Any emitted SimpleData counts as success; its contents are not checked before the view opens
     * the confirmation page.
     */
    private void handleSubmitResult(SimpleData data) {
        view.hideLoading();
        view.showSubmitSuccess(data);
    }

}
