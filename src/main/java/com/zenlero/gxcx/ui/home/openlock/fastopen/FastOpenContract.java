/*
 * Declares the quick-unlock MVP roles. The presenter's openLock takes a bike number, device id,
 * lock MAC and position, the model requests lock data with the member id added, and the view
 * receives LockEncryptData or an error message.
 */
package com.zenlero.gxcx.ui.home.openlock.fastopen;

import com.zenlero.gxcx.base.BasePresenter;
import com.zenlero.gxcx.base.BaseModel;
import com.zenlero.gxcx.base.LoadingView;
import com.zenlero.gxcx.bean.LockEncryptData;

import rx.Observable;

public interface FastOpenContract {
    interface View extends LoadingView {
        void showLockData(LockEncryptData data);

        void showError(String msg);
    }

    interface Model extends BaseModel {

        /**
         * memberId is passed here while the presenter's openLock does not take it, so the
         * presenter must supply it.
         */
        Observable<LockEncryptData> requestLock(String bikeNo, String deviceId, String mac, double lat, double lng, String memberId);

    }

    abstract class Presenter extends BasePresenter<FastOpenContract.View, FastOpenContract.Model> {

        /**
         * 快速开锁
         */
        protected abstract void openLock(String bikeNo, String deviceId,String lockMac, double lat, double lng);
    }

}
