package com.zenlero.gxcx.ui.home.service.bikeerror;

public class ErrorBikePresenter extends ErrorBikeContract.Presenter {
    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }
}
