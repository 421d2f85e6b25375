/*
 * Runs the three recharge-screen requests: card purchase, WeChat card purchase and IP data. Each
 * request comes from the model and is tied to the activity's destroy event. The work runs on the
 * io scheduler, and results come back on the main thread. Every response is sorted by its code. On
 * 200 the data goes to the view, and on 500 a fixed server message is shown. On 401 loading is
 * hidden and HomeActivity is started with "multi_login_args" set to 1. Any other code shows an
 * error. A SocketTimeoutException gets its own timeout message, and any other failure shows the
 * generic requesting_error string.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.recharge;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.BuyCardData;
import com.zenlero.gxcx.bean.BuyWxCardData;
import com.zenlero.gxcx.bean.net.NIpData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends RechargeContract.Presenter
{
    @Override
    public void onInit()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    void requestRecharge(String orderType, String amount)
    {
        // Binding until DESTROY drops the subscription when the activity is destroyed, so no
        // callback touches a dead view. subscribeOn keeps the request off the main thread, and
        // observeOn brings every callback back to the main thread so the view calls are legal.
        model.buyCard(orderType, amount).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyCardData>()
                {
                    @Override
                    public void onStart()
                    {
                        // Unlike loadIpInfo, no loading indicator is shown here, but every outcome
                        // except 200 still calls hideLoading.
                        super.onStart();
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        // Only a socket timeout gets the timeout text, and every other throwable
                        // falls back to the string resource.
                        if (e instanceof SocketTimeoutException)
                            view.showRechargeError("请求超时");
                        else
                            view.showRechargeError(ResourceUtils.getString(R.string.requesting_error));
                    }

                    @Override
                    public void onNext(BuyCardData data)
                    {
                        switch (data.getCode()) {
                            case 200:
                                // On success the loading indicator is not hidden; its title is
                                // switched to the paying text, and the data is handed to the view
                                // to continue payment.
                                view.showLoadingWithTitle("支付中");
                                view.onBuyCardSuccess(data);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showRechargeError("服务器走神了");
                                break;
                            case 401:
                                // session no longer valid: back to the home screen
                                view.hideLoading();
                                // The current activity is not finished here; HomeActivity is only
                                // started on top of it with the extra set to 1.
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.hideLoading();
                                // Any code other than 200, 500 and 401 shows the message carried
                                // in the response itself.
                                view.showRechargeError(data.getMsg());
                                break;
                        }
                    }
                });
    }

    @Override
    void requestWxRecharge(String money, String channel, String orderType)
    {
        // Same pipeline and code mapping as requestRecharge, but it calls the WeChat purchase and
        // reports through the Wx-specific view methods.
        model.buyWxCard(money, channel, orderType).compose(activity
                .bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BuyWxCardData>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        if (e instanceof SocketTimeoutException)
                            view.showWxRechargeError("请求超时");
                        else
                            view.showWxRechargeError(ResourceUtils.getString(R.string.requesting_error));
                    }

                    @Override
                    public void onNext(BuyWxCardData data)
                    {
                        // Codes map as in requestRecharge: 200 keeps loading with the paying
                        // title, 500 shows the fixed message, 401 goes home and others show
                        // data.getMsg().
                        switch (data.getCode()) {
                            case 200:
                                view.showLoadingWithTitle("支付中");
                                view.onBuyWxCardSuccess(data);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showWxRechargeError("服务器走神了");
                                break;
                            case 401:
                                // session no longer valid: back to the home screen
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.hideLoading();
                                view.showWxRechargeError(data.getMsg());
                                break;
                        }
                    }
                });
    }

    @Override
    void loadIpInfo()
    {
        // Same threading and lifecycle binding as the purchase requests.
        model.requestIpData().compose(activity
                .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NIpData>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        // onStart runs on the thread that calls subscribe, before the request
                        // moves to io, so the loading indicator appears at once.
                        view.showLoadingWithTitle("加载中");
                    }

                    @Override
                    public void onCompleted()
                    {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        if (e instanceof SocketTimeoutException)
                            view.showIpDataError("请求超时");
                        else
                            view.showIpDataError(ResourceUtils.getString(R.string.requesting_error));
                    }

                    @Override
                    public void onNext(NIpData data)
                    {
                        switch (data.getCode()) {
                            case 200:
                                // Success does not hide the loading indicator here; only the error
                                // paths hide it.
                                view.onIpDataLoaded(data);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showIpDataError("服务器走神了");
                                break;
                            case 401:
                                // session no longer valid: back to the home screen
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.hideLoading();
                                // Unlike the purchase requests, unknown codes show the fixed
                                // server message rather than the response's own message.
                                view.showIpDataError("服务器走神了");
                                break;
                        }
                    }
                });
    }
}
