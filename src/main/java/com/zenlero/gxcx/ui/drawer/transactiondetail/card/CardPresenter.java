/*
 * Runs one page request for the card fragment and routes the response by its code. The request is
 * subscribed on the io scheduler and observed on the main thread, so every view callback runs on
 * the UI thread. bindToLifecycle ends the subscription along with the fragment's lifecycle. Before
 * the request starts, the view is told that loading has begun.
 */
package com.zenlero.gxcx.ui.drawer.transactiondetail.card;

import android.content.Intent;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TransactionData;
import com.zenlero.gxcx.ui.home.HomeActivity;
import com.zenlero.gxcx.utils.ResourceUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CardPresenter extends CardTransactionContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadTransactions(int pageIndex) {
        model.fetchTransactions(pageIndex)
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onStart() {
                        // onStart runs when subscribe is called, on the subscribing thread, before
                        // any result or error arrives.
                        super.onStart();
                       view.showLoading();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures show the generic request-error string
                        // rather than a server message.
                        view.showError(ResourceUtils.getString(R.string.requesting_error));
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so onNext receives Object and casts it; the
                        // model's Observable is typed to emit TransactionData.
                        handleResult((TransactionData) o);
                    }

                    public void handleResult(TransactionData data) {
                        // Code 200 passes the page to the view; 401 opens the home screen with
                        // multi_login_args set to 1 and shows no error; 500 hides loading and then
                        // shows a fixed message; any other code shows the server's msg.
                        switch (data.getCode()) {
                            case 200:
                                view.showTransactions(data);
                                view.hideLoading();
                                break;
                            case 401:
                                view.hideLoading();
                                Intent intent = new Intent(fragment.getActivity(), HomeActivity.class);
                                intent.putExtra("multi_login_args", 1);
                                fragment.getActivity().startActivity(intent);
                                break;
                            case 500:
                                view.hideLoading();
                                view.showError("服务器走神了");
                                break;
                            default:
                                view.showError(data.getMsg());
                                view.hideLoading();
                                break;
                        }
                    }
                });
    }
}
