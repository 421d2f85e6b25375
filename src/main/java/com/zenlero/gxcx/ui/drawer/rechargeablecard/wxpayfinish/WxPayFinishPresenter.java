/*
 * Checks a trade's payment result on the server and maps the reply to view callbacks.
 * checkPayResult sends the logged-in member's id with the trade number, runs the request on the IO
 * scheduler and delivers the reply on the main thread. There handleResult chooses a callback by
 * the reply code, while network failures become a timeout or a generic error message.
 */
package com.zenlero.gxcx.ui.drawer.rechargeablecard.wxpayfinish;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.net.NWxPayResultData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WxPayFinishPresenter extends WxPayFinishContract.Presenter {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The member id is turned into a string by concatenation, so 42 becomes "42". Binding to
     * DESTROY stops callbacks from reaching the view after the activity is destroyed.
     */
    public void checkPayResult(String tradeNo) {
        model.queryPayResult(App.member.getId() + "", tradeNo)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NWxPayResultData>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A SocketTimeoutException gets its own timeout text; every other failure uses
                    // the shared requesting_error string resource.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        if (e instanceof SocketTimeoutException){
                            view.onRequestError("请求超时");
                        }else {
                            view.onRequestError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(NWxPayResultData data) {
                        handleResult(data);
                    }

                    // onStart runs on the subscribing thread before the request starts, so
                    // showLoading comes before any result.
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }
                });
    }

    /**
     * Code 200 carries a trade result, where 1 means the card was bought and any other value, such
     * as 0, is a failed payment. Code 500 reports a server error, and 401 opens HomeActivity with
     * "multi_login_args" set to 1. Any other code shows the server's own message.
     */
    public void handleResult(NWxPayResultData data){

        switch (data.getCode()){
            case 200:
                // data.getData() is read only on this 200 path.
                if (data.getData().getTradeResult() == 1){
                    view.onCardBought();
                    view.hideLoading();
                }else {
                    view.onPayFailed();
                    view.hideLoading();
                }
                break;
            case 500:
                view.hideLoading();
                view.onRequestError("服务器走神了");
                break;
            case 401:{
                view.hideLoading();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.putExtra("multi_login_args", 1);
                activity.startActivity(intent);
                break;
            }
            default:
                view.hideLoading();
                view.onRequestError(data.getMsg());
                break;
        }

    }



}
