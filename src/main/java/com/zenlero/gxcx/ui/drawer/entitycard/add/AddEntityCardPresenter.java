/*
 * Runs the bind request for an entered card and turns the reply into view calls. The request is
 * subscribed on an io thread, delivers on the main thread and follows the activity lifecycle. On
 * subscribe it shows a loading title. A delivered reply is split by its code: 200 binds, 401 opens
 * HomeActivity, and other codes show a message. A transport failure becomes either a timeout
 * message or the generic request-error message.
 */
package com.zenlero.gxcx.ui.drawer.entitycard.add;

import android.content.Intent;

import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddEntityCardPresenter extends AddEntityCardContract.Presenter {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }
    @Override
    protected void activateCard(String cardNumber, String cardPassword) {
        // App.member must be set before activateCard runs; its id is turned into a string by
        // concatenation.
        model.bindCard(cardNumber,cardPassword,App.member.getId() + "")
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyCardData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading starts in onStart, before any network work, so "请求中"
                        // (requesting) shows even if the call fails at once.
                        view.showLoadingWithTitle("请求中");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only SocketTimeoutException maps to the timeout text; any other
                        // throwable gets the shared request-error string, which the activity shows
                        // as a toast.
                        if (e instanceof SocketTimeoutException) {
                            view.showMessage("请求超时");
                        } else {
                            view.showMessage(ResourceUtils.getString(R.string.requesting_error));
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(MyCardData myCardData) {
                        handleResult(myCardData);
                    }

                    public void handleResult(MyCardData card) {
                        // Server-side failures arrive here as normal items carrying a code, not
                        // through onError.
                        switch (card.getCode()) {
                            case 200:
                                // onCardBound is called before hideLoading, so its toast and timer
                                // start while loading is still shown.
                                view.onCardBound(card);
                                view.hideLoading();
                                break;
                            case 500:
                                view.hideLoading();
                                view.showMessage("服务器走神了");
                                break;
                            case 401:
                                view.hideLoading();
                                // A 401 hides loading and opens HomeActivity with
                                // "multi_login_args" set to 1. It shows no message and leaves this
                                // screen open.
                                Intent loginIntent = new Intent(activity, HomeActivity.class);
                                loginIntent.putExtra("multi_login_args", 1);
                                activity.startActivity(loginIntent);
                                break;
                            default:
                                // For any other code, a message containing "已经存在相同的配置" is replaced
                                // by "此卡已经激活过" (card already activated). Every other message is
                                // passed through as sent, and the activity's dialog uses its
                                // wording to choose which field to focus.
                                if (card.getMsg().contains("已经存在相同的配置")) {
                                    view.showMessage("此卡已经激活过");
                                } else if (card.getMsg().contains("输入不正确")) {
                                    //提示输入错误，
                                    view.showMessage(card.getMsg());
                                } else {
                                    //未知：提示输入错误
                                    view.showMessage(card.getMsg());
                                }
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
