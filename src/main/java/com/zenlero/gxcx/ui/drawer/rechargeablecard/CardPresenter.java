package com.zenlero.gxcx.ui.drawer.rechargeablecard;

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

public class CardPresenter extends CardContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onStart2() {

    }

    /**
     * 查询我持有的卡
     */
    @Override
    protected void requestMyCards(){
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
                            view.showToast("请求超时");
                        } else {
                            view.showToast(ResourceUtils.getString(R.string.requesting_error));
                        }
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
                                view.showMyCard(data);
                                view.hideLoading();

                                break;
                            case 500:
                                view.hideLoading();
                                view.showToast("服务器走神了");
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showToast(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }

                });
    }
}
