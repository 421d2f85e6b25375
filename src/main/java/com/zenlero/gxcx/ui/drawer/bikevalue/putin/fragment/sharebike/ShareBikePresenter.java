/*
 * Connects the share-bike form's model to its view for three requests: the hot-city list,
 * submitting the application, and uploading an image. Each request subscribes on the IO scheduler,
 * delivers results on the Android main thread, and is bound to the fragment's DESTROY event, so no
 * callback reaches the view after the fragment is destroyed. The hot-city and upload responses are
 * sorted by code the same way: 200 is success, 500 and other codes show a failure message, and 401
 * opens HomeActivity with the extra multi_login_args set to 1.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.sharebike;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.local.LHotBikeData;
import com.zenlero.gxcx.bean.net.NHotCityData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareBikePresenter extends ShareBikeContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Fetches hot cities, caches the whole response in App.cityListData on success, and hands the
     * view only the city names, in server order.
     */
    @Override
    void loadHotCities() {
        model.fetchHotCities()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<NHotCityData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A socket timeout gets a timeout message; every other throwable,
                        // including parsing failures, gets a generic network-error message.
                        if (e instanceof SocketTimeoutException) {
                            view.onHotCitiesFailed("请求超时");
                        } else {
                            view.onHotCitiesFailed("网络异常");
                        }
                    }

                    @Override
                    public void onNext(NHotCityData nHotCityData) {
                        switch (nHotCityData.getCode()) {
                            case 200:
                                // Each successful fetch overwrites this app-wide field with the
                                // latest response.
                                App.cityListData = nHotCityData;
                                // Names keep the server's order; an empty data list gives the view
                                // an empty list rather than a failure.
                                List<LHotBikeData> data = nHotCityData.getData().getData();
                                List<String> list = new ArrayList<>();

                                for (LHotBikeData item : data) {
                                    list.add(item.getCityName());
                                }

                                view.showHotCities(list);

                                break;
                            case 500:
                                view.onHotCitiesFailed("服务器走神了");
                                break;
                            // A 401 opens HomeActivity instead of reporting a failure, so the view
                            // gets neither showHotCities nor onHotCitiesFailed.
                            case 401:
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.onHotCitiesFailed(nHotCityData.getMsg());
                                break;

                        }
                    }
                });
    }

    /**
     * Submits the application; the response is passed to the view as it is, without a code check.
     */
    @Override
    void submitApplication() {
        model.submitApplication()
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleData>() {
                    @Override
                    public void onStart() {
                        // In RxJava 1, onStart runs synchronously on the thread that calls
                        // subscribe, so the loading indicator appears before the IO work begins.
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        // Loading is hidden after the message on both error paths, so a failed
                        // submit never leaves the indicator showing.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData s) {
                        // Hidden before onSubmitSuccess, so the view's success handling runs with
                        // the indicator already dismissed.
                        view.hideLoading();
                        view.onSubmitSuccess(s);
                    }
                });
    }

    /**
     * Uploads the image at the given path behind a titled loading indicator; unsubscribeOn runs
     * the unsubscribe work on the IO scheduler rather than on the thread that triggers it, such as
     * the main thread when the fragment is destroyed.
     */
    @Override
    void uploadImage(String path) {
        model.uploadImage(path)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<NImageData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoadingWithTitle("上传中...");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            view.onUploadFailure("请求超时");
                        } else {
                            view.onUploadFailure(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NImageData data) {
                        // Every branch, including 401, hides the loading indicator, so the titled
                        // indicator from onStart is dismissed once any response arrives.
                        switch (data.getCode()) {
                            case 200:
                                // On success the view receives the whole response object.
                                view.onImageUploaded(data);
                                view.hideLoading();
                                break;
                            case 500:
                                view.onUploadFailure("服务器走神了");
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                // Uses the fragment's host activity here, whereas loadHotCities
                                // uses the presenter's activity field.
                                Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                fragment.getActivity().startActivity(intent);
                                break;
                            default:
                                view.onUploadFailure(data.getMsg());
                                view.hideLoading();
                                break;
                        }

                    }
                });
    }
}
