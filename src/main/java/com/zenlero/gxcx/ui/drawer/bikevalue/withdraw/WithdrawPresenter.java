/*
 * Sends the Model's withdraw request off the main thread and turns its String reply into a success
 * or failure on the View, with loading shown around it. onInit and onDestroy do nothing.
 */
package com.zenlero.gxcx.ui.drawer.bikevalue.withdraw;

import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawPresenter extends WithdrawContract.Presenter
{
    @Override
    public void onInit()
    {
    }

    @Override
    public void onDestroy()
    {
    }

    @Override
    void submitWithdraw()
    {
        // The lifecycle binding stops the request once the activity reaches DESTROY, so no View
        // callback runs after that.
        model.requestWithdraw()
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>()
                {
                    @Override
                    public void onStart()
                    {
                        super.onStart();
                        // Runs on the calling thread when subscribe is invoked, before the request
                        // starts on the io scheduler.
                        view.showLoading();
                    }

                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        view.hideLoading();
                        view.showWithdrawFailure();
                    }

                    @Override
                    public void onNext(String result)
                    {
                        view.hideLoading();
                        // Only the exact string "1" counts as success. Any other value, including
                        // null, shows failure.
                        if ("1".equals(result)) {
                            view.showWithdrawSuccess();
                        } else {
                            view.showWithdrawFailure();
                        }
                    }
                });
    }
}
