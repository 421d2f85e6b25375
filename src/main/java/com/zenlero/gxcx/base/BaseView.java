package com.zenlero.gxcx.base;

import com.d.dao.zlibrary.base.ZBaseView;

/**
 * 基类-View层
 */

public interface BaseView extends ZBaseView {

    //显示progressbar
    void showLoadingView();

    //显示带文字progressbar
    void showLoadingView(String message);

    //隐藏progressbar
    void hideLoadingView();

}
