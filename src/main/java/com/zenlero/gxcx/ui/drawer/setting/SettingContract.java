/*
 * Declares the settings screen contract: the model clears caches and requests logout, the view is
 * told of each result, and the presenter exposes clearCache and logout to the activity.
 */
package com.zenlero.gxcx.ui.drawer.setting;

import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.SimpleData;

import rx.Observable;

public interface SettingContract {

    interface Model extends BaseModel {
        Observable<Boolean> clearCache();

        Observable<SimpleData> logout();
    }

    interface View extends LoadingView {

        void onClearSuccess();

        void showError(String err);

        void onClearFailed();

        void onLogoutSuccess();


    }

    abstract class Presenter extends BasePresenter<SettingContract.View, SettingContract.Model> {

        /**
         * Package-private, so only classes in this package, such as SettingActivity, can call
         * them.
         */
        abstract void clearCache();

        abstract void logout();

    }

}
