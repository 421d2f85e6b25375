/*
 * Runs the model's submit and upload calls on the IO scheduler and delivers results on the main
 * thread. Each is bound to the fragment until DESTROY, so no view callback arrives after the
 * fragment is destroyed. Both map the response code the same way: 200 is success, 401 opens
 * HomeActivity with multi_login_args set to 1, 500 gives a fixed server message, and any other
 * code passes on the server's message. Submit errors go to showMessage, while upload errors go to
 * onUploadFailure so that the fragment can offer a retry.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putin.fragment.privatebike;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.SimpleData;
import com.zenlero.gxcx.bean.net.NImageData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.socks.library.KLog;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivateBikePresenter extends PrivateBikeContract.Presenter {
    @Override
    public void onStop() {

    }

    @Override
    public void onInit() {

    }

    @Override
    void submitApplication(String launchType, String contactName, String contactPhone, String contactWx, String contactAddr, String idCardFront, String idCardBack, String brand, String useYears, String bikeFront, String bikeBack) {
        // The lifecycle binding comes first, so the request is unsubscribed when the fragment
        // reaches DESTROY and the view is never touched afterwards.
        model.submitApplication(launchType, contactName, contactPhone, contactWx, contactAddr, idCardFront, idCardBack, brand, useYears, bikeFront, bikeBack)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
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
                        // A socket timeout gets its own message; every other error gets the
                        // generic request-error text.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(SimpleData simpleData) {
                        handleSubmitResult(simpleData);
                    }

                    private void handleSubmitResult(SimpleData simpleData) {
                        KLog.a(simpleData.toString());
                        // Dispatches on the server's code, not on HTTP success, so a failed
                        // request with code 500 arrives here through onNext, not onError.
                        switch (simpleData.getCode()) {
                            case 200: {
                                // The success callback runs before hideLoading, even though the
                                // success callback finishes the host activity.
                                view.onSubmitSuccess();
                                view.hideLoading();
                                break;
                            }
                            case 401: {
                                view.hideLoading();
                                // On 401, the loading view is hidden and HomeActivity starts with
                                // the flag, but the current activity is not finished here.
                                Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                fragment.getActivity().startActivity(intent);
                                break;
                            }
                            case 500: {
                                view.showMessage("服务器走神了");
                                view.hideLoading();
                                break;
                            }
                            default: {
                                view.showMessage(simpleData.getMsg());
                                view.hideLoading();
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    void uploadPhoto(String imagePath) {
        model.uploadPhoto(imagePath)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NImageData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the loading view with an empty title while the file uploads.
                        view.showLoadingWithTitle("");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SocketTimeoutException) {
                            // Failures go to onUploadFailure instead of showMessage, so the
                            // fragment shows its retry dialog; the fragment ignores the message
                            // text.
                            view.onUploadFailure("请求超时");
                        } else {
                            view.onUploadFailure(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(NImageData nImageData) {
                        handleUploadResult(nImageData);
                    }

                    private void handleUploadResult(NImageData nImageData) {
                        // Uses the same code mapping as the submit path, except that error cases
                        // call onUploadFailure so that each failure offers a retry.
                        switch (nImageData.getCode()) {
                            case 200: {
                                // onPhotoUploaded reads the fragment's currentPhotoType at this
                                // moment to decide which slot receives the URL.
                                view.onPhotoUploaded(nImageData);
                                view.hideLoading();
                                break;
                            }
                            case 401: {
                                view.hideLoading();
                                Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                fragment.getActivity().startActivity(intent);
                                break;
                            }
                            case 500: {
                                view.onUploadFailure("服务器走神了");
                                view.hideLoading();
                                break;
                            }
                            default: {
                                view.onUploadFailure(nImageData.getMsg());
                                view.hideLoading();
                                break;
                            }
                        }
                    }
                });
    }
}
