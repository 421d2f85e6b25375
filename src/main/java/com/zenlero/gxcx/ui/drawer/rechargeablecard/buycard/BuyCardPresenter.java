/*
 * Runs the four buy-card requests the same way. Each model Observable is bound to the activity's
 * DESTROY event, subscribed on the io scheduler and delivered on the main thread. Each subscriber
 * then switches on the response code: 200 forwards the data to the view, 401 opens HomeActivity
 * with "multi_login_args" 1, 500 shows a fixed message, and any other code shows the server's msg.
 * The methods differ in which view error callback they use and in whether they open or close the
 * loading dialog.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.buycard;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.CardListData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyCardPresenter extends BuyCardContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onStart() {

    }

    /**
     * Shows "请求中" when the subscription starts. On 200 it calls showBuyCard, which launches
     * Alipay, and then retitles the dialog "支付中" and leaves it open.
     */
    @Override
    protected void buyCard(String type, String payWay) {
        KLog.a("buyCard");
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback reaches a destroyed view.
        model.requestBuyCard("" + App.member.getId(), type, payWay)
                .compose(activity.<BuyCardData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyCardData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("请求中");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        KLog.a(throwable.toString());
                        // A timeout gets its own toast and any other error the requesting_error
                        // string; both close the dialog.
                        if (throwable instanceof SocketTimeoutException) {
                            view.showToast("请求超时");
                        } else {
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(BuyCardData buyCardData) {
                        handleBuyCard(buyCardData);
                    }

                    public void handleBuyCard(BuyCardData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.showBuyCard(data);
                                view.showLoadingWithTitle("支付中");
                                break;
                            // Hides the dialog and opens HomeActivity; this activity is not
                            // finished.
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showToast("服务器走神了");
                                break;
                            default:
                                view.showToast(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    /**
     * Shows no dialog on start because loadIp's "加载中" dialog is still open: its 200 branch does
     * not hide it.
     */
    @Override
    protected void buyWxCard(String type, String payWay, String ip) {
        model.requestBuyWxCard("" + App.member.getId(), type, payWay, ip)
                .compose(activity.<BuyWxCardData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyWxCardData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            view.showToast("请求超时");
                        } else {
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(BuyWxCardData buyWxCardData) {
                        handleBuyWxCard(buyWxCardData);
                    }

                    public void handleBuyWxCard(BuyWxCardData data) {
                        switch (data.getCode()) {
                            // The dialog is retitled "支付中" after the WebView load starts and stays
                            // open until showWxPayFinish or a WebView launch failure hides it.
                            case 200:
                                view.showBuyWxCard(data);
                                view.showLoadingWithTitle("支付中");
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                // Errors go through showWxError so payType is reset and onResume
                                // does not open the finish screen.
                                view.showWxError("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showWxError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    /**
     * Opens no dialog, because the activity's PageManager shows its own loading page. Failures go
     * to showLoadError, which acts only during a refresh.
     */
    @Override
    protected void loadCardList() {
        model.getCardList()
                .compose(activity.<CardListData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CardListData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            view.showLoadError("请求超时");
                        } else {
                            view.showLoadError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(CardListData cardListData) {
                        handleCardList(cardListData);
                    }

                    public void handleCardList(CardListData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.showCardList(data);
                                break;
                            case 401:
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.showLoadError("服务器走神了");
                                break;
                            default:
                                view.showLoadError(data.getMsg());
                                break;
                        }
                    }
                });
    }

    /**
     * First step of the WeChat flow. It shows "加载中", and on 200 it leaves the dialog open and
     * hands over to showIp, which calls buyWxCard.
     */
    @Override
    void loadIp() {
        model.getIp()
                .compose(activity.<NIpData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NIpData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("加载中");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof SocketTimeoutException) {
                            // Failures call showPayError to reset payType, then close the dialog.
                            view.showPayError("请求超时");
                        } else {
                            view.showPayError(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NIpData nIpData) {
                        handleIp(nIpData);
                    }

                    public void handleIp(NIpData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.showIp(data);
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showPayError("服务器走神了");
                                break;
                            default:
                                view.hideLoading();
                                view.showPayError(data.getMsg());
                                break;
                        }
                    }
                });
    }
}
