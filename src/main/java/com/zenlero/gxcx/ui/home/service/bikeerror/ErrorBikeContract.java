package com.zenlero.gxcx.ui.home.service.bikeerror;

import com.zenlero.gxcx.base.BaseView;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;

public interface ErrorBikeContract {
    abstract class Presenter extends BasePresenter<View, Model>{
    }

    interface Model extends BaseView{

    }

    interface View extends LoadingView{
        void showSuccess();
        void showMessage(String message);
    }
}
