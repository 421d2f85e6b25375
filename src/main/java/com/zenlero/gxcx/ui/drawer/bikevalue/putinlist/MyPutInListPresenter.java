/*
 * Loads one page of the put-in list and routes the outcome to the view: the response on code 200,
 * a message through showError on errors and other codes, or HomeActivity on 401. The request runs
 * on the IO scheduler, is bound to the activity's DESTROY event and delivers on the main thread.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.putinlist;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.net.NPutInListData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.net.SocketTimeoutException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPutInListPresenter extends PutInListContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    void loadPutInList(int page) {
        model.fetchPutInList(page)
                .subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Subscriber<NPutInListData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A timeout and every other failure both go through showError, which lets
                        // the activity end its refresh or load-more animation.
                        if (e instanceof SocketTimeoutException) {
                            view.showError("请求超时");
                        } else {
                            view.showError(ResourceUtils.getString(R.string.requesting_error));
                        }
                    }

                    @Override
                    public void onNext(NPutInListData data) {
                        switch (data.getCode()) {
                            case 200:
                                view.showPutInList(data);
                                break;
                            case 500:
                                view.showError("服务器走神了");
                                break;
                            // On 401 the view gets neither showPutInList nor showError;
                            // HomeActivity receives the extra multi_login_args set to 1.
                            case 401:
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                activity.startActivity(intent);
                                break;
                            default:
                                view.showError(data.getMsg());
                                break;
                        }

                    }
                });
    }
}
