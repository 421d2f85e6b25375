/*
 * Declares the view and model roles of the bike fault report screen and a presenter base that
 * links them. The view only needs to report success, show a message and show or hide loading.
 */
package com.zenlero.gxcx.ui.home.service.bikeerror;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;

public interface ErrorBikeContract {
    abstract class Presenter extends BasePresenter<View, Model>{
    }

    interface Model extends BaseModel{

    }

    interface View extends LoadingView{
        void showSuccess();
        void showMessage(String message);
    }
}
