/*
 * Loading-dialog methods shared by the view interfaces.
 */
package com.zenlero.gxcx.base;

/**
 * 各 Contract.View 的加载框
 */
public interface LoadingView {

    void showLoading();

    void showLoadingWithTitle(String title);

    void hideLoading();
}
