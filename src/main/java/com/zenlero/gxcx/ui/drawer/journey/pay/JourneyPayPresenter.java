/*
 * Sends the four network requests of the journey payment step through the model and turns each
 * reply into view calls. Each request runs on the io scheduler and delivers on the Android main
 * thread. Each is also cut off when the activity is destroyed, so callbacks reach the view only
 * while the screen lives. Replies are routed by their integer code: 200 carries the result, 500
 * and any unlisted code report an error, and 401 opens HomeActivity with multi_login_args set to
 * 1. For WeChat, startWxPay only fetches an IP for the view, requestWxCard takes a client IP and
 * queryPayResult takes an out trade number. Some 200 replies retitle the loading dialog instead of
 * hiding it, so the dialog stays showing.
 */
package com.zenlero.gxcx.ui.drawer.journey.pay;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.bean.net.NWxPayResultData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * view, model and activity are inherited from JourneyPayContract.Presenter and must be attached
 * before any request method runs, since each one dereferences them at once.
 */
public class JourneyPayPresenter extends JourneyPayContract.Presenter{
    /**
     * Requests a card purchase for Alipay; the dialog opened in onStart is closed on every outcome
     * except 200, where it is retitled and left showing.
     */
    @Override
    void startAliPay() {
        // The member id becomes a string by concatenation, so an id of 42 is sent as "42";
        // App.member must be set before this call.
        model.requestBuyCard(App.member.getId() + "")
                .compose(activity.<BuyCardData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this request logs the throwable; the other three report to the view
                        // without logging.
                        KLog.e(e.toString());
                        // A socket timeout gets its own message, and any other throwable gets the
                        // generic requesting_error resource string.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();

                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is raw, so onNext receives Object and must cast it; the
                        // observable is typed BuyCardData.
                        handleBuyCardData((BuyCardData) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // In RxJava 1, onStart runs on the thread that calls subscribe, before the
                        // work moves to io, so this method must be called on the main thread.
                        view.showLoadingWithTitle("请求中");

                    }

                    // Routes by reply code; a reply with code 403, for example, falls to default
                    // and shows the server's msg text.
                    public void handleBuyCardData(BuyCardData data) {
                        int code = data.getCode();
                        switch (code) {
                            case 200:
                                view.onBuyCardLoaded(data);
                                view.showLoadingWithTitle("支付中" );

                                break;
                            case 500:
                                view.hideLoading();
                                view.showMessage("服务器走神了");
                                break;
                            case 401:
                                // The dialog is closed before HomeActivity is started, and no
                                // message is shown for this code.
                                view.hideLoading();

                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);

                                activity.startActivity(intent);

                                break;

                            default:
                                view.showMessage(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    /**
     * Shows no loading in onStart, so a dialog that is already visible stays up; it is hidden on
     * every outcome but 200.
     */
    @Override
    void requestWxCard(String clientIp) {
        model.requestWxCard(App.member.getId() + "", clientIp)
                .compose(activity.<BuyWxCardData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures here go to showMessage, while server codes go to
                        // onBuyCardFailed, so the purchase-failed callback runs only for replies
                        // that arrive.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBuyWxCardData((BuyWxCardData) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    public void handleBuyWxCardData(BuyWxCardData data) {
                        int code = data.getCode();
                        switch (code) {
                            case 200:
                                view.onWxCardLoaded(data);
                                // As on the Alipay route, a success retitles the dialog and leaves
                                // it showing.
                                view.showLoadingWithTitle("支付中");

                                break;
                            case 500:
                                view.onBuyCardFailed("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();

                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);

                                activity.startActivity(intent);

                                break;


                            default:
                                view.onBuyCardFailed(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }

                });
    }

    /**
     * Fetches an IP behind a loading dialog, and reports every failure, whether transport or
     * server code, through onBuyCardFailed.
     */
    @Override
    void startWxPay() {
        model.requestIp()
                .compose(activity.<NIpData>bindUntilEvent(ActivityEvent.DESTROY))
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
                            view.onBuyCardFailed("请求超时");
                        } else {
                            view.onBuyCardFailed(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleIpData((NIpData) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("加载中");

                    }

                    public void handleIpData(NIpData data) {
                        int code = data.getCode();
                        switch (code) {
                            case 200:

                                // The dialog is not hidden on 200, so it stays up while the view
                                // handles the IP.
                                view.onIpLoaded(data);

                                break;
                            case 500:
                                view.hideLoading();
                                view.onBuyCardFailed("服务器走神了");
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);

                                activity.startActivity(intent);

                                break;

                            default:
                                view.hideLoading();
                                view.onBuyCardFailed(data.getMsg());
                                break;
                        }
                    }

                });
    }

    /**
     * Checks the WeChat payment outcome for an out trade number behind a plain loading dialog,
     * which every branch closes.
     */
    @Override
    void queryPayResult(String outTradeNo) {
        model.queryWxPayResult(App.member.getId() + "", outTradeNo)
                .compose(activity.<NWxPayResultData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handlePayResult((NWxPayResultData) o);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    public void handlePayResult(NWxPayResultData data) {
                        int code = data.getCode();
                        switch (code) {
                            case 200:
                                // Only a tradeResult of exactly 1 counts as paid; 0, 2 or any
                                // other value goes to onPayFailed.
                                int tradeResult = data.getData().getTradeResult();
                                if (tradeResult == 1) {
                                    view.onPaySuccess();
                                    view.hideLoading();
                                } else {
                                    view.onPayFailed();
                                    view.hideLoading();
                                }
                                break;
                            // A 500 is reported as a failed payment rather than as a server
                            // message.
                            case 500:
                                view.hideLoading();
                                view.onPayFailed();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);

                                activity.startActivity(intent);
                                break;
                            // Other codes show the server msg without calling onPayFailed, so the
                            // view's payment state is not changed.
                            default:
                                view.hideLoading();
                                view.showMessage(data.getMsg());
                                break;
                        }
                    }

                });
    }

    /**
     * Nothing to set up or release here; each subscription is already tied to the activity through
     * bindUntilEvent.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

}
