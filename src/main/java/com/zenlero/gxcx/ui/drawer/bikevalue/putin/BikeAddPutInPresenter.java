/*
 * Drives the bike put-in screen. Each of its three actions subscribes to the matching model
 * Observable on an IO thread, delivers results on the main thread and stops once the activity is
 * destroyed. Results are sorted by the code field in the response body. Code 200 passes the data
 * to the view, 401 opens HomeActivity with a multi-login flag, and 500 or any other code reports a
 * message. Transport errors give timeouts their own text. Upload and submit show a loading
 * indicator in onStart and hide it again on every result or error path, while the price load shows
 * none.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NBikePriceData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BikeAddPutInPresenter extends BikeAddPutInContract.Presenter{

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    void uploadImage(String imgFilePath) {
        // bindUntilEvent is composed first, so the request's subscription ends when the activity
        // reaches DESTROY and no result reaches the view after that.
        model.uploadImage(imgFilePath)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NImageData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs inside subscribe() on the calling thread, before
                        // subscribeOn moves the work to IO, so the loading dialog is up before the
                        // request starts.
                        view.showLoadingWithTitle("上传中...");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a socket timeout gets its own message. Any other throwable,
                        // including a failure to parse the body, falls back to the
                        // requesting_error string.
                        if (e instanceof SocketTimeoutException){
                            view.onUploadFailed("请求超时");
                        }else{
                            view.onUploadFailed(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NImageData nImageData) {
                        handleUploadResult(nImageData);
                    }

                    public void handleUploadResult(NImageData nImageData){
                        // Reaching here means the transport succeeded, and the outcome comes from
                        // the body's code. For example, a body with code 403 falls to default, and
                        // its msg text is passed to onUploadFailed.
                        switch (nImageData.getCode()){
                            case 200:
                                view.onImageUploaded(nImageData);
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                // On 401 no failure message is shown. The user is sent to
                                // HomeActivity with multi_login_args set to 1, and this activity
                                // is not finished.
                                Intent login = new Intent(activity, HomeActivity.class);
                                login.putExtra("multi_login_args", 1);
                                activity.startActivity(login);
                                break;
                            case 500:
                                view.onUploadFailed("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.onUploadFailed(nImageData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    void submitBikeInfo(String launchType, String linkman, String phone,
                          String contactAddress, String companyName, String idCardFront, String idCardBack,
                          String zone, String bicycleCount, String unitPrice) {
        // Same pipeline as the upload but without unsubscribeOn, so unsubscription runs on
        // whichever thread triggers it.
        model.submitBikeInfo(launchType, linkman, phone, contactAddress, companyName, idCardFront, idCardBack, zone, bicycleCount, unitPrice)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException){
                            // Submit failures are reported by toast rather than through a
                            // dedicated view callback as the upload does.
                            view.showToast("请求超时");
                        }else{
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleSubmitResult(simpleData);
                    }

                    public void handleSubmitResult(SimpleData simpleData){
                        KLog.a(simpleData.toString());
                        switch (simpleData.getCode()){
                            case 200:
                                // Only code 200 reaches onSubmitSuccess. Every other code leaves
                                // the view to the toast or the login redirect.
                                view.onSubmitSuccess();
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent login = new Intent(activity, HomeActivity.class);
                                login.putExtra("multi_login_args", 1);
                                activity.startActivity(login);
                                break;
                            case 500:
                                view.showToast("服务器走神了");
                                view.hideLoading();
                                break;
                            default:
                                view.showToast(simpleData.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }

    @Override
    void loadBikePrice() {
        // Price loading is silent: nothing is shown in onStart, and every failure goes to
        // onPriceFailed.
        model.getBikePrice()
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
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
                        if (e instanceof SocketTimeoutException){
                            view.onPriceFailed("请求超时");
                        }else{
                            // Unlike the other two calls, a non-timeout error here uses a fixed
                            // literal instead of the requesting_error resource.
                            view.onPriceFailed("网络异常");
                        }
                    }

                    @Override
                    public void onNext(NBikePriceData nBikePriceData) {
                        handleBikePrice(nBikePriceData);
                    }

                    public void handleBikePrice(NBikePriceData nBikePriceData){
                        switch (nBikePriceData.getCode()){
                            case 200:
                                view.onPriceLoaded(nBikePriceData);
                                break;
                            // A 401 here only redirects. onPriceFailed is not called, so the view
                            // receives neither price callback.
                            case 401:
                                Intent login = new Intent(activity, HomeActivity.class);
                                login.putExtra("multi_login_args", 1);
                                activity.startActivity(login);
                                break;
                            case 500:
                                view.onPriceFailed("服务器走神了");
                                break;
                            default:
                                view.onPriceFailed(nBikePriceData.getMsg());
                                break;
                        }
                    }
                });
    }
}
