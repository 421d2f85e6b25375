/*
 * Presenter for the bike fault screen, with empty lifecycle hooks and a nested request subscriber.
 * That subscriber turns a string request result into view calls.
 */
package com.zenlero.gxcx.ui.home.service.bikeerror;

import com.zenlero.gxcx.R;
import com.zenlero.gxcx.utils.ResourceUtils;

import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ErrorBikePresenter extends ErrorBikeContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Shows loading on start, then success on each result, or an error message on failure. Loading
     * is hidden on completion or after an error.
     */
    static class SubmitSubscriber extends Subscriber<String> {
        final ErrorBikePresenter presenter;

        SubmitSubscriber(ErrorBikePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStart() {
            super.onStart();
            this.presenter.view.showLoading();
        }

        @Override
        public void onCompleted() {
            this.presenter.view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            // Timeouts get their own message, and every other failure shares one generic string
            // resource.
            if (e instanceof SocketTimeoutException) {
                this.presenter.view.showMessage("请求超时");
            } else {
                this.presenter.view.showMessage(ResourceUtils.getString(R.string.requesting_error));
            }
            this.presenter.view.hideLoading();
        }

        @Override
        public void onNext(String result) {
            // Loading stays visible here until the stream completes.
            this.presenter.view.showSuccess();
        }
    }
}
